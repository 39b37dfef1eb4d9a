package rpc.context;

import rpc.context.d1;
import rpc.context.o0;

import java.util.concurrent.Executor;

public abstract class ClientTransport {

    public static abstract class Request {
    }

    public static abstract class Listener{
        public abstract void onMessage(d1 message);
        public abstract void onClosed(o0 status);
    }

    /**
     * The listener receives each incoming message through onMessage and the closing status through
     * onClosed.
     */
    public abstract void start(Request rq, Executor executor, Listener listener);
}
