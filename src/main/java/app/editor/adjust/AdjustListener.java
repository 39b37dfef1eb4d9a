/*
 * Receives session state changes and passes each new BrushState to
 * AdjustPresenter.applyAdjustments, so the sliders follow the current state.
 */
package app.editor.adjust;

import app.photo.core.StateNotifier;
import app.core.brush.BrushState;

public final class AdjustListener implements StateNotifier.Listener {
    private final AdjustPresenter presenter;

    public AdjustListener(AdjustPresenter adjustPresenter) {
        this.presenter = adjustPresenter;
    }

    public final void onStateChanged(BrushState brushState) {
        this.presenter.applyAdjustments(brushState);
    }
}
