/*
 * Computes each row's left inset from the item at that adapter position, and sets a right inset
 * only on the last row, so gaps fall between rows and at both ends of the list.
 */
package app.glitch.editor.ui.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.glitch.editor.ui.list.model.BaseItem;
import app.glitch.editor.ui.list.model.ItemState;
import app.glitch.editor.ui.list.model.ItemType;

/**
 * Spaces the rows of a horizontal item list: itemSpace between the items of one group,
 * expandItemSpace before a group (a collapsed group, a group's first item or an ungrouped item),
 * foldItemSpace before a fold row.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int itemSpace;
    public final int expandItemSpace;
    public final int foldItemSpace;

    public ItemSpacingDecoration(int itemSpace, int expandItemSpace, int foldItemSpace) {
        this.itemSpace = itemSpace;
        this.expandItemSpace = expandItemSpace;
        this.foldItemSpace = foldItemSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION, or an adapter that is not an ItemsAdapter, leaves outRect as it was given,
        // so no gap is added.
        if (position == RecyclerView.NO_POSITION || !(parent.getAdapter() instanceof ItemsAdapter)) {
            return;
        }
        BaseItem item = ((ItemsAdapter) parent.getAdapter()).items.get(position);
        int space;
        if (item.getType() == ItemType.FOLD) {
            space = foldItemSpace;
        } else if (item.getType() == ItemType.EXPAND || item.getState() == ItemState.START || item.getState() == ItemState.NONE) {
            space = expandItemSpace;
        } else {
            // MIDDLE and END items fall through to here, which keeps the items of one group close
            // together.
            space = itemSpace;
        }
        // The first row always gets expandItemSpace, even when it is a fold row. With spaces 4, 16
        // and 8, rows EXPAND, START, MIDDLE, END and FOLD get left gaps 16, 16, 4, 4 and 8.
        outRect.left = position == 0 ? expandItemSpace : space;
        // Only the last row gets a right gap, so the list ends with the same margin it starts
        // with.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.right = expandItemSpace;
        }
    }
}
