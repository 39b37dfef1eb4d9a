package app.curve.editor;

import app.core.brush.BrushState;
import app.photo.core.StateNotifier;

/**
 * Added to the session in onFirstViewAttach() and removed in onDestroy(); every brush-state message reloads the editor.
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
