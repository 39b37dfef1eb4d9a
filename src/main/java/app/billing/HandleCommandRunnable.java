/*
 * Pairs the presenter with one event kept in the field listener; run passes it to handleCommand on
 * whichever thread runs this object.
 */
package app.billing;

import app.event.core.Event;

/**
 * Passes the stored event to the renderer's handleCommand when run, on whichever thread runs it.
 */
public final class HandleCommandRunnable implements Runnable {
    private final EditorPresenter renderer;
    private final Event listener;

    public HandleCommandRunnable(EditorPresenter renderer, Event listener) {
        this.renderer = renderer;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.renderer.handleCommand(this.listener);
    }
}
