package rpc.context;

import rpc.context.g1;

/**
 * Declares no members of its own and only gives g1 this name.
 */
public abstract class ContextBase extends g1 {}
