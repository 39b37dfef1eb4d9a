package rpc.context;

import io.grpc.Context;

/**
 * Declares no members of its own and only gives Context.Storage this name.
 */
public abstract class ContextBase extends Context.Storage {}
