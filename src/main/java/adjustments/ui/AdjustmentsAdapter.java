/*
 * Binds adjustment items to rows inflated from the adjustment_item layout, filling each holder
 * through the base adapter's bind hooks and handing it the selection listener given to the
 * constructor.
 */
package adjustments.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DiscoverBaseAdapter;

import com.norvero.glitchy.R;

public class AdjustmentsAdapter extends DiscoverBaseAdapter {

    public AdjustmentsAdapter(AdjustmentSelectListener listener) {
        super(listener);
    }

    @Override
    public void bindListener(RecyclerView.ViewHolder h, Object listener) {
        ((AdjustmentViewHolder) h).listener = (AdjustmentSelectListener) listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdjustmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adjustment_item, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder h, Object o) {
        AdjustmentViewHolder vh = (AdjustmentViewHolder)h;
        AdjustmentItem item = (AdjustmentItem)o;
        vh.item = item;
        vh.iconView.setImageResource(item.iconRes);
        // A single-type item shows that type's own title; a group such as highlights plus shadows
        // shows the item's title, here tone.
        vh.titleView.setText(item.types.size() == 1 ? item.types.get(0).titleRes : item.titleRes);
        // Disabled items are drawn at half opacity, so the open adjustment stands out.
        float alpha = item.enabled ? 1f: 0.5f;
        vh.iconView.setAlpha(alpha);
        vh.titleView.setAlpha(alpha);
    }

}
