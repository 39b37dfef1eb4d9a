/*
 * Backs the RecyclerView with its own copy of the layers, which setItems replaces wholesale. Each
 * new row gets the presenter as its row listener, and drag moves are mirrored into the presenter
 * so row indexes and session indexes stay equal.
 */
package app.layers.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.R;
import app.core.brush.BrushState;

/**
 * Rows of the layer list; its own copy of the layers follows the view calls.
 */
public class LayerListAdapter extends RecyclerView.Adapter<LayerViewHolder> {

    public List<BrushState> items = new ArrayList<>();
    public final LayerListPresenter presenter;

    public LayerListAdapter(LayerListPresenter presenter) {
        this.presenter = presenter;
    }

    public void setItems(List<BrushState> layers) {
        // A copy, so later changes to the caller's list do not show up here until the next
        // setItems.
        items = new ArrayList<>(layers);
        notifyDataSetChanged();
    }

    @Override
    public LayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layer_list_item, parent, false);
        LayerViewHolder holder = new LayerViewHolder(view);
        holder.listener = presenter;
        return holder;
    }

    @Override
    public void onBindViewHolder(LayerViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A dragged row moves the layer with it.
     */
    public void moveItem(int fromPosition, int toPosition) {
        // Same remove-then-insert as the presenter: moving 0 to 2 in [A, B, C] gives [B, C, A] in
        // both lists.
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        presenter.moveLayer(fromPosition, toPosition);
    }
}
