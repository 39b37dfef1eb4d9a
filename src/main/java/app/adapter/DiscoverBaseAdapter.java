/*
 * Backs a RecyclerView with a list the adapter owns. setItems copies the given elements and
 * redraws every row. A full bind calls bindListener and then bindItem. A bind with payloads calls
 * only updateItem, which by default rebinds the whole item.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a plain item list with one listener object: each bind hands the holder the
 * listener (bindListener) and its item (bindItem); a bind with a payload goes to updateItem.
 */
public abstract class DiscoverBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setItems replaces the contents of this list instead of keeping the caller's list, so later
     * changes to the caller's list don't reach the adapter.
     */
    public final List<Object> items = new ArrayList<>();
    public final Object listener;

    public DiscoverBaseAdapter(Object listener) {
        this.listener = listener;
    }

    public void setItems(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void bindListener(RecyclerView.ViewHolder holder, Object listener) {
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, Object item);

    public void updateItem(RecyclerView.ViewHolder holder, Object item) {
        bindItem(holder, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindListener(holder, listener);
        bindItem(holder, items.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The payloads are not examined beyond being non-empty; any payload at all leads to
        // updateItem.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            updateItem(holder, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
