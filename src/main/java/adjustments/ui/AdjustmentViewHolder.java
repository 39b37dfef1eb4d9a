/*
 * Holds one row's icon and title views plus the bound item and listener; a click goes through
 * HolderClickListener to onItemClick, which reports the item and its current adapter position.
 */
package adjustments.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvero.glitchy.R;

public class AdjustmentViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView titleView;

    public AdjustmentItem item;
    public AdjustmentSelectListener listener;

    public AdjustmentViewHolder(View itemView) {
        super(itemView);

        iconView = itemView.findViewById(R.id.icon);
        titleView = itemView.findViewById(R.id.text);

        itemView.setOnClickListener(new HolderClickListener(this));
    }

    public void onItemClick(View view) {
        // Relies on item and listener already having been set by the adapter's bind hooks.
        listener.onSelect(item, getAdapterPosition());
    }
}
