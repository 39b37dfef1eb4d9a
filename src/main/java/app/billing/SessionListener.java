/*
 * On each state change, restoreEffects runs before requestRender, so the frame asked for comes
 * after the presenter has taken up the new layer's effects.
 */
package app.billing;

import app.core.brush.BrushState;
import app.photo.core.StateNotifier;

/**
 * The presenter's own listener on the document: when another layer becomes current, the panels and
 * the active tool are pointed at it and a frame is drawn.
 */
public final class SessionListener implements StateNotifier.Listener {
    private final EditorPresenter presenter;

    public SessionListener(EditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStateChanged(BrushState state) {
        presenter.restoreEffects(state);
        presenter.requestRender();
    }
}
