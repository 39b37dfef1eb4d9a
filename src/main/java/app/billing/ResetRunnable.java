package app.billing;

/**
 * Runnable wrapper that calls openMainScreen on the renderer when run.
 */
public final class ResetRunnable implements Runnable {
    private final EditorPresenter renderer;

    public ResetRunnable(EditorPresenter renderer) {
        this.renderer = renderer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.renderer.openMainScreen();
    }
}
