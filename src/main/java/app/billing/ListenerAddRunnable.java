package app.billing;

import app.event.core.Event;

/**
 * Passes the stored event to the renderer's handleCommand when run, on whichever thread runs it.
 */
public final class ListenerAddRunnable implements Runnable {
    private final EffectRenderer renderer;
    private final Event listener;

    public ListenerAddRunnable(EffectRenderer renderer, Event listener) {
        this.renderer = renderer;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.renderer.handleCommand(this.listener);
    }
}
