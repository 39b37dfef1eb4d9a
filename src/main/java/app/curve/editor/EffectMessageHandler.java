package app.curve.editor;

import app.brush.BrushState;
import app.core.EffectRegistry;

/**
 * Added to the session in g() and removed in f(); every brush-state message reloads the editor.
 */
public final class EffectMessageHandler implements EffectRegistry.Listener {
    private final CurveEditorPresenter presenter;

    public EffectMessageHandler(CurveEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleEffectMessage(BrushState brushState) {
        presenter.loadEffect(brushState);
    }
}
