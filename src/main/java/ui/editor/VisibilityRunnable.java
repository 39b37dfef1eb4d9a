package ui.editor;

/**
 * Queued on the GL thread by setGridVisible; hands its flag to setChangesTracked.
 */
public final class VisibilityRunnable implements Runnable {

    private final EditPresenter presenter;
    private final boolean visible;

    public VisibilityRunnable(EditPresenter presenter, boolean visible) {
        this.presenter = presenter;
        this.visible = visible;
    }

    @Override
    public final void run() {
        presenter.setChangesTracked(visible);
    }
}
