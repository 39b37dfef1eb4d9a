/*
 * Carries the callback that DropperTool calls, on the main thread, with the colour read from the
 * canvas.
 */
package app.tools.dropper;

/**
 * Posted on the event bus to ask for a colour picked from the picture; the answer goes to the
 * callback.
 */
public class DropperRequestEvent {

    public interface Callback {
        void onColorPicked(int color);
    }

    public final Callback callback;

    public DropperRequestEvent(Callback callback) {
        this.callback = callback;
    }
}
