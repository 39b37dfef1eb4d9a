package app.glitch.list.ui;

import app.photo.core.StateNotifier;
import app.core.brush.BrushState;

/**
 * Added to the state store at the end of the presenter's onFirstViewAttach() and removed in onDestroy(). Forwards each new
 * state to onEffectChanged.
 */
public final class EffectChangeListener implements StateNotifier.Listener {
    private final GlitchListPresenter presenter;

    public EffectChangeListener(GlitchListPresenter glitchListPresenter) {
        this.presenter = glitchListPresenter;
    }

    @Override
    public final void onStateChanged(BrushState state) {
        this.presenter.onEffectChanged(state);
    }
}
