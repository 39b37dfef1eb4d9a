/*
 * Groups small callback interfaces; the private constructor stops the holder from being
 * instantiated.
 */
package app;

/**
 * Small callback types shared by the screens.
 */
public final class Callbacks {

    /** A callback without arguments. */
    public interface Callback {
        void call();
    }

    private Callbacks() {
    }
}
