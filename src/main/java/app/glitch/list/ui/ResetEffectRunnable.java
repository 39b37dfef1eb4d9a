/*
 * Wraps resetEffect in a Runnable, so a deselecting tap in onItemClick can queue it on the GL
 * thread.
 */
package app.glitch.list.ui;

public final class ResetEffectRunnable implements Runnable {
    private final GlitchListPresenter presenter;

    public ResetEffectRunnable(GlitchListPresenter glitchListPresenter) {
        this.presenter = glitchListPresenter;
    }

    @Override
    public final void run() {
        this.presenter.resetEffect();
    }
}
