/*
 * Carries one grid-visibility flag, fixed at construction, and passes it to the presenter's
 * applyGridFiltering when run executes, so each toggle needs its own instance.
 */
package ui.editor;

/**
 * Queued on the GL thread by setGridVisible; hands its flag to applyGridFiltering.
 */
public final class GridFilteringRunnable implements Runnable {

    private final EditPresenter presenter;
    private final boolean visible;

    public GridFilteringRunnable(EditPresenter presenter, boolean visible) {
        this.presenter = presenter;
        this.visible = visible;
    }

    @Override
    public final void run() {
        presenter.applyGridFiltering(visible);
    }
}
