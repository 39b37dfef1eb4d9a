package app.curve.editor;

import app.core.brush.BrushState;
import app.photo.core.StateNotifier;

/**
 * Added to the session in g() and removed in f(); every brush-state message reloads the editor.
 */
public final class EffectMessageHandler implements StateNotifier.Listener {
    private final CurveEditorPresenter presenter;

    public EffectMessageHandler(CurveEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStateChanged(BrushState brushState) {
        presenter.loadEffect(brushState);
    }
}
