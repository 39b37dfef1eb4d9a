/*
 * Slider callback that writes the opacity fraction straight into the presenter's effect, without a
 * presenter method.
 */
package app.eraser.panel;

public final class OpacityListener implements EraserBottomPanelFragment.SeekListener {

    private final EraserPanelPresenter presenter;

    public OpacityListener(EraserPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSeekChanged(float value) {
        presenter.effect.setOpacity(value);
    }
}
