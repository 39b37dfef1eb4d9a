/*
 * Slider callback that forwards the offset slider's 0..1 fraction to the presenter's
 * onOffsetChanged.
 */
package app.eraser.panel;

public final class OffsetListener implements EraserBottomPanelFragment.SeekListener {

    private final EraserPanelPresenter presenter;

    public OffsetListener(EraserPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSeekChanged(float value) {
        presenter.onOffsetChanged(value);
    }
}
