package app.billing;

/**
 * Runnable wrapper that calls releaseSession on the renderer when run.
 */
public final class ReleaseRunnable implements Runnable {
    private final EditorPresenter renderer;

    public ReleaseRunnable(EditorPresenter renderer) {
        this.renderer = renderer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.renderer.releaseSession();
    }
}
