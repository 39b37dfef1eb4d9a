package app.billing;

/**
 * Runnable wrapper that calls openMainScreen on the presenter when run.
 */
public final class MainScreenRunnable implements Runnable {
    private final EditorPresenter presenter;

    public MainScreenRunnable(EditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.presenter.openMainScreen();
    }
}
