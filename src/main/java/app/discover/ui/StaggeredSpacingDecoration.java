/*
 * Gives feed cells horizontal margins chosen by the column they land in: one pair of dimensions
 * for span index 1 and another for every other column. Top and bottom offsets are left untouched.
 */
package app.discover.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.R;

public class StaggeredSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Resources res = parent.getResources();
        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager, as showContent
        // sets up.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // The span index is the column the layout manager placed this view in, so 0 or 1 in the
        // two-column feed.
        int spanIndex = lp.getSpanIndex();
        // the column with span index 1 uses the "even" spacing
        boolean isEven = spanIndex == 1;
        // DiscoverViewHolder subtracts the even left and right margins when sizing cells, so those
        // two dimensions also set the cell width.
        outRect.left = res.getDimensionPixelSize(isEven ? R.dimen.discoverContentEvenLeft : R.dimen.discoverContentOddLeft);
        outRect.right = res.getDimensionPixelSize(isEven ? R.dimen.discoverContentEvenRight : R.dimen.discoverContentOddRight);
    }
}
