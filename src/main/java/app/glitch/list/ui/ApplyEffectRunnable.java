/*
 * Wraps the presenter's applyCurrentEffect in a Runnable, so onItemClick can queue it on the GL
 * thread.
 */
package app.glitch.list.ui;

public final class ApplyEffectRunnable implements Runnable {
    private final GlitchListPresenter presenter;

    public ApplyEffectRunnable(GlitchListPresenter glitchListPresenter) {
        this.presenter = glitchListPresenter;
    }

    @Override
    public final void run() {
        this.presenter.applyCurrentEffect();
    }
}
