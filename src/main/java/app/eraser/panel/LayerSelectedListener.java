package app.eraser.panel;

import app.photo.core.StateNotifier;
import app.core.brush.BrushState;

/**
 * Passes every brush state change from EditorDocument on to the presenter.
 */
public final class LayerSelectedListener implements StateNotifier.Listener {

    private final EraserPanelPresenter presenter;

    public LayerSelectedListener(EraserPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStateChanged(BrushState brushState) {
        presenter.onBrushStateChanged(brushState);
    }
}
