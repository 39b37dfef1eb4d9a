/*
 * Routes a row click to its view holder, which reports the bound item and adapter position to the
 * listener.
 */
package adjustments.ui;

import android.view.View;

public final class HolderClickListener implements View.OnClickListener {

    private final AdjustmentViewHolder holder;

    public HolderClickListener(AdjustmentViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.onItemClick(view);
    }
}
