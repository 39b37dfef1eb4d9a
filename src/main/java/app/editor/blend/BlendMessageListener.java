package app.editor.blend;

import app.photo.core.StateNotifier;
import app.core.brush.BrushState;

/**
 * Forwards each session state change to onStateChanged to resync selection and slider.
 */
public final class BlendMessageListener implements StateNotifier.Listener {
    private final BlendPresenter presenter;

    public BlendMessageListener(BlendPresenter blendPresenter) {
        this.presenter = blendPresenter;
    }

    public final void onStateChanged(BrushState brushState) {
        this.presenter.onStateChanged(brushState);
    }
}
