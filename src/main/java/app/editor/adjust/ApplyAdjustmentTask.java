/*
 * Carries a slider index and its 0–1 fraction so that AdjustPresenter.setAdjustment can run on the
 * GL thread where AdjustFragment posts it.
 */
package app.editor.adjust;

public final class ApplyAdjustmentTask implements Runnable {
    private final AdjustPresenter presenter;
    private final int index;
    private final float value;

    public ApplyAdjustmentTask(AdjustPresenter adjustPresenter, int index, float value) {
        this.presenter = adjustPresenter;
        this.index = index;
        this.value = value;
    }

    public final void run() {
        this.presenter.setAdjustment(this.index, this.value);
    }
}
