/*
 * Adapter for a list of color swatches, built on DiscoverBaseAdapter. bindItem draws each
 * ColorItem as a circle filled with its color, using a different background when the item is
 * selected. bindListener attaches a ColorClickListener to each row, so a tap reaches the
 * ColorSelectListener through the row's ColorViewHolder.
 */
package app.color.swatch;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.R;
import app.adapter.DiscoverBaseAdapter;

public class ColorAdapter extends DiscoverBaseAdapter {

    public ColorAdapter(ColorSelectListener listener) {
        super(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_color with attachToRoot false, because RecyclerView adds the row view
        // itself.
        return new ColorViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        ColorItem colorItem = (ColorItem) item;

        // Keeps the item on the holder, so a later click can report it through notifySelected.
        viewHolder.colorItem = colorItem;
        // The selected flag picks the background. That drawable must be a GradientDrawable or the
        // cast below throws; its fill is then set to colorItem.color.
        viewHolder.colorImage.setImageResource(
            colorItem.selected ? R.drawable.color_circle_bg_selected : R.drawable.color_circle_bg);
        ((GradientDrawable) viewHolder.colorImage.getDrawable()).setColor(colorItem.color);
    }

    @Override
    public void bindListener(RecyclerView.ViewHolder holder, Object data) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        // data must be a ColorSelectListener, or this cast throws.
        ColorSelectListener listener = (ColorSelectListener) data;

        // Set listeners ===============================================
        viewHolder.itemView.setOnClickListener(new ColorClickListener(viewHolder, listener));
    }
}
