/*
 * Keeps its own copy of the rows, maps each row to a view type by its ItemType ordinal, and binds
 * it through ItemHolder.bind. Clicks go to the callback with the holder's position at the moment
 * of the click. Bindings that carry ItemPayload objects take a partial-update path instead of a
 * full rebind.
 */
package app.glitch.editor.ui.list;

import androidx.recyclerview.widget.RecyclerView;

import app.glitch.editor.ui.list.holder.ItemHolder;
import app.glitch.editor.ui.list.model.BaseItem;
import app.glitch.editor.ui.list.model.ItemPayload;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of items; the view type is the item's ItemType ordinal. Subclasses create the
 * holders.
 */
public abstract class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AdapterCallback callback;
    public List<BaseItem> items = new ArrayList<>();

    public ItemsAdapter(AdapterCallback callback) {
        this.callback = callback;
    }

    public void setItems(List<? extends BaseItem> list) {
        // The list is copied, so later changes to the caller's list do not reach the adapter;
        // every row is then rebound.
        this.items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // EXPAND gives view type 0, ITEM 1 and FOLD 2.
        return items.get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.bind(items.get(position));
        itemHolder.itemView.setOnClickListener(v -> {
            // The position is read when the row is clicked, not when it was bound, so a row that
            // has moved reports its new index; NO_POSITION drops the click.
            int p = itemHolder.getAdapterPosition();
            if (p != RecyclerView.NO_POSITION) {
                callback.onItemClick(items.get(p), p);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object payload : payloads) {
            // Payloads of any other type are ignored.
            if (payload instanceof ItemPayload) {
                ((ItemHolder) holder).applyPayload((ItemPayload) payload);
            }
        }
    }
}
