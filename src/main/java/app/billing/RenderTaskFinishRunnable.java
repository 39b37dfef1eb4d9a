package app.billing;

/**
 * Runnable wrapper that calls showEditScreen on the captured render task.
 */
public final class RenderTaskFinishRunnable implements Runnable {
    private final ImageTarget task;

    public RenderTaskFinishRunnable(ImageTarget renderTask) {
        this.task = renderTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.showEditScreen();
    }
}
