/*
 * Wraps openEditScreen so it can be posted; it keeps no arguments, so the presenter's state at run
 * time decides what opens.
 */
package app.billing;

/**
 * Runnable wrapper that calls openEditScreen on the presenter when run.
 */
public final class OpenEditScreenRunnable implements Runnable {
    private final EditorPresenter presenter;

    public OpenEditScreenRunnable(EditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.presenter.openEditScreen();
    }
}
