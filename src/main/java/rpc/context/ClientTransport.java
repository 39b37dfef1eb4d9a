package rpc.context;

import io.grpc.Metadata;
import io.grpc.Status;

import java.util.concurrent.Executor;

public abstract class ClientTransport {

    public static abstract class Request {
    }

    public static abstract class Listener{
        public abstract void onMessage(Metadata message);
        public abstract void onClosed(Status status);
    }

    /**
     * The listener receives each incoming message through onMessage and the closing status through
     * onClosed.
     */
    public abstract void start(Request rq, Executor executor, Listener listener);
}
