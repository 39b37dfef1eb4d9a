/*
 * Defers releaseSession until run; only the presenter is kept, so each run repeats the same call
 * on it.
 */
package app.billing;

/**
 * Runnable wrapper that calls releaseSession on the renderer when run.
 */
public final class ReleaseSessionRunnable implements Runnable {
    private final EditorPresenter renderer;

    public ReleaseSessionRunnable(EditorPresenter renderer) {
        this.renderer = renderer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.renderer.releaseSession();
    }
}
