/*
 * Forwards each row selection unchanged to the presenter's onAdjustmentSelected, so the adapter
 * only needs the listener interface and never the presenter itself.
 */
package adjustments.ui;

public final class AdjustmentSelectRelay implements AdjustmentSelectListener {

    private final AdjustmentsPresenter presenter;

    public AdjustmentSelectRelay(AdjustmentsPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void onSelect(AdjustmentItem adjustmentItem, int position) {
        presenter.onAdjustmentSelected(adjustmentItem, position);
    }
}
