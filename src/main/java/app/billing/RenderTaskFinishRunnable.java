package app.billing;

/**
 * Runnable wrapper that calls finish on the captured render task.
 */
public final class RenderTaskFinishRunnable implements Runnable {
    private final EffectRenderer.RenderTask task;

    public RenderTaskFinishRunnable(EffectRenderer.RenderTask renderTask) {
        this.task = renderTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.finish();
    }
}
