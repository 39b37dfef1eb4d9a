package adjustments.ui;

import android.view.View;

/**
 * Sends a tap on the row view back to the view holder that owns it.
 */
public final class HolderClickListener implements View.OnClickListener {

    private final AdjustmentViewHolder listener;

    public HolderClickListener(AdjustmentViewHolder listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onItemClick(view);
    }
}
