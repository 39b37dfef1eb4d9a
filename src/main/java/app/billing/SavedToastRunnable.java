/*
 * Lets showSavedToast be posted to another thread's queue; each run makes exactly one call to it.
 */
package app.billing;

/**
 * Runnable wrapper that calls showSavedToast on the renderer when run.
 */
public final class SavedToastRunnable implements Runnable {
    private final EditorPresenter renderer;

    public SavedToastRunnable(EditorPresenter renderer) {
        this.renderer = renderer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.renderer.showSavedToast();
    }
}
