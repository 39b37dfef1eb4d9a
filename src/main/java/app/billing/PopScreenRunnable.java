/*
 * Defers popScreen until run; the presenter reference, fixed at construction, is its only state.
 */
package app.billing;

/**
 * Runnable wrapper that calls popScreen on the renderer when run.
 */
public final class PopScreenRunnable implements Runnable {
    private final EditorPresenter renderer;

    public PopScreenRunnable(EditorPresenter renderer) {
        this.renderer = renderer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.renderer.popScreen();
    }
}
