/*
 * Bridges ItemTouchHelper to the adapter: every drag step moves one row through moveItem, and the
 * drop calls the presenter's refresh once.
 */
package app.layers.list;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows are dragged up and down (started by a long press); the session redraws when a drag ends.
 */
public class LayerTouchCallback extends ItemTouchHelper.SimpleCallback {

    public final LayerListAdapter adapter;

    public LayerTouchCallback(LayerListAdapter adapter) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only through an explicit startDrag, as from openContextMenu.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Usually called once per row passed, so dragging row 0 to 2 arrives as 0 to 1, then 1 to
        // 2; returning true confirms the move.
        adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.presenter.refresh();
    }
}
