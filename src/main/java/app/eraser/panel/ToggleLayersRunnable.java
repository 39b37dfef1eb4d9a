/*
 * Runnable queued on the editor's GL thread by the layers toggle. When it runs, it gives the
 * captured pre-toggle flag to applyLayersHidden.
 */
package app.eraser.panel;

public final class ToggleLayersRunnable implements Runnable {

    private final EraserPanelPresenter presenter;

    private final boolean layersHidden;

    public ToggleLayersRunnable(EraserPanelPresenter presenter, boolean layersHidden) {
        this.presenter = presenter;
        this.layersHidden = layersHidden;
    }

    @Override
    public final void run() {
        presenter.applyLayersHidden(layersHidden);
    }
}
