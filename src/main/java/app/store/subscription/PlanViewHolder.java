/*
 * Holds the image view of one inflated store_item row so PlanAdapter and PlanImageTarget can reach
 * it directly.
 */
package app.store.subscription;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvero.glitchy.R;

public class PlanViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public PlanViewHolder(final View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
    }
}
