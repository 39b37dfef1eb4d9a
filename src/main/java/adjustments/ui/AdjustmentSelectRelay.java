package adjustments.ui;

/**
 * Passes a row selection from the adapter to the presenter, so the adapter needs only the listener
 * interface.
 */
public final class AdjustmentSelectRelay implements AdjustmentSelectListener {

    private final AdjustmentsPresenter onSelect;

    public AdjustmentSelectRelay(AdjustmentsPresenter onSelect) {
        super();
        this.onSelect = onSelect;
    }

    @Override
    public final void onSelect(AdjustmentItem adjustmentItem, int position) {
        onSelect.onAdjustmentSelected(adjustmentItem, position);
    }
}
