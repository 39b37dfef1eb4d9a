/*
 * Spaces the chips in a row: every chip gets the right spacing, and all but the first also get the
 * left spacing.
 */
package app.discover.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.R;

public class TextItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Resources res = parent.getResources();
        parent.getAdapter().getItemCount();
        // Position 0 is the first chip in the row.
        int position = parent.getLayoutManager().getPosition(view);
        int rightSpace = res.getDimensionPixelSize(R.dimen.disoverTextItemRightSpace);
        int leftSpace = res.getDimensionPixelSize(R.dimen.disoverTextItemLeftSpace);
        // the first item gets no left spacing
        outRect.left = position == 0 ? 0 : leftSpace;
        // For example, with a left spacing of 4 px and a right spacing of 8 px, adjacent chips sit
        // 12 px apart and the first chip starts flush.
        outRect.right = rightSpace;
    }
}
