/*
 * Callback a list row fires with its item and adapter position when tapped.
 */
package adjustments.ui;

public interface AdjustmentSelectListener {

    void onSelect(AdjustmentItem item, int position);
}
