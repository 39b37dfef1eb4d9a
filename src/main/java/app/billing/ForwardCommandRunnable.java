/*
 * Holds the presenter and an event, kept in the field named listener; each run hands that same
 * event to forwardCommand, whatever state the presenter has reached by then.
 */
package app.billing;

import app.event.core.Event;

/**
 * Passes the stored event to the renderer's forwardCommand when run, on whichever thread runs it.
 */
public final class ForwardCommandRunnable implements Runnable {
    private final EditorPresenter renderer;
    private final Event listener;

    public ForwardCommandRunnable(EditorPresenter renderer, Event listener) {
        this.renderer = renderer;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.renderer.forwardCommand(this.listener);
    }
}
