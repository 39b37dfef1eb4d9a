/*
 * Looks up the image and label views once, when the holder is created, and leaves every binding
 * hook empty, so subclasses decide what a row shows. ItemsAdapter calls bind for full binds and
 * applyPayload for partial ones.
 */
package app.glitch.editor.ui.list.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.glitch.editor.ui.list.model.BaseItem;
import app.glitch.editor.ui.list.model.GroupItem;
import app.glitch.editor.ui.list.model.ItemPayload;

import com.norvero.glitchy.R;

/**
 * Holder of one list row (layout item: image and label). Group rows go to bindGroup, items to
 * bindItem.
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView label;

    public ItemHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        label = itemView.findViewById(R.id.label);
    }

    public void bind(BaseItem item) {
        switch (item.getType()) {
            case ITEM:
                bindItem(item);
                break;
            default:
                // Every type other than ITEM is cast, so EXPAND and FOLD rows must be GroupItem
                // instances, or a ClassCastException is thrown.
                bindGroup((GroupItem) item);
                break;
        }
    }

    public void bindGroup(GroupItem group) {
    }

    public void bindItem(BaseItem item) {
    }

    /**
     * Called once for each ItemPayload in a partial update, in place of bind.
     */
    public void applyPayload(ItemPayload payload) {
    }
}
