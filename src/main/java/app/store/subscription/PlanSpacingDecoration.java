/*
 * Spaces the horizontal store pictures with a full storeItemSpace gap between neighbours and half
 * of it at both outer ends.
 */
package app.store.subscription;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvero.glitchy.R;

public class PlanSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = view.getResources().getDimensionPixelSize(R.dimen.storeItemSpace);

        int count = parent.getAdapter().getItemCount();
        int position = parent.getLayoutManager().getPosition(view);

        // With space 16, the first item gets left 8 and right 16, middle items get right 16, and
        // the last gets right 8. A single item gets 8 on both sides.
        outRect.left = (position == 0) ? (space / 2) : 0;
        outRect.right = (position == (count - 1)) ? (space / 2) : space;
    }
}
