package app.eraser.panel;

import app.photo.editor.BrushStateHolder;
import app.photo.editor.brush.BrushState;

/**
 * Passes every brush state change from BrushStateHolder on to the presenter.
 */
public final class LayerSelectedListener implements BrushStateHolder.Listener {

    private final EraserPanelPresenter presenter;

    public LayerSelectedListener(EraserPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(BrushState brushState) {
        presenter.onBrushStateChanged(brushState);
    }
}
