package app.billing;

import android.graphics.Bitmap;

/**
 * Passes the bitmap captured at construction to the task's applyBitmap when run.
 */
public final class RenderTaskResultRunnable implements Runnable {
    private final ImageTarget task;
    private final Bitmap bitmap;

    public RenderTaskResultRunnable(ImageTarget renderTask, Bitmap bitmap) {
        this.task = renderTask;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.applyBitmap(this.bitmap);
    }
}
