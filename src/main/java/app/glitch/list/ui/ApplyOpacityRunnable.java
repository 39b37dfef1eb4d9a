package app.glitch.list.ui;

/**
 * Carries the slider fraction, from 0 to 1, so setOpacity runs on the GL thread with that value.
 */
public final class ApplyOpacityRunnable implements Runnable {
    private final GlitchListPresenter presenter;

    private final float opacity;

    public ApplyOpacityRunnable(GlitchListPresenter glitchListPresenter, float f) {
        this.presenter = glitchListPresenter;
        this.opacity = f;
    }

    @Override
    public final void run() {
        this.presenter.setOpacity(this.opacity);
    }
}
