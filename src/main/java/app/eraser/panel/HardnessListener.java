/*
 * Slider callback that forwards the hardness slider's 0..1 fraction to the presenter's
 * onHardnessChanged.
 */
package app.eraser.panel;

public final class HardnessListener implements EraserBottomPanelFragment.SeekListener {

    private final EraserPanelPresenter presenter;

    public HardnessListener(EraserPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSeekChanged(float value) {
        presenter.onHardnessChanged(value);
    }
}
