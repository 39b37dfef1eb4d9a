/*
 * Captures the presenter and the value when it is made, so run passes that same value to setTime
 * later, on whichever thread executes it.
 */
package app.glitch.list.ui;

/**
 * Carries the slider fraction, from 0 to 1, so setTime runs on the GL thread with that value.
 */
public final class ApplyTimeRunnable implements Runnable {
    private final GlitchListPresenter presenter;

    private final float time;

    public ApplyTimeRunnable(GlitchListPresenter glitchListPresenter, float time) {
        this.presenter = glitchListPresenter;
        this.time = time;
    }

    @Override
    public final void run() {
        this.presenter.setTime(this.time);
    }
}
