/*
 * Slider callback that forwards the brush size slider's 0..1 fraction to the presenter's
 * onBrushSizeChanged.
 */
package app.eraser.panel;

public final class BrushSizeListener implements EraserBottomPanelFragment.SeekListener {

    private final EraserPanelPresenter presenter;

    public BrushSizeListener(EraserPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSeekChanged(float value) {
        presenter.onBrushSizeChanged(value);
    }
}
