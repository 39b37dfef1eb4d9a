/*
 * Gives every layer row a bottom gap of the layerListItemSpace dimension, read in pixels each time
 * RecyclerView asks for an item's offsets.
 */
package app.layers.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.R;

public class LayerSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.layerListItemSpace);
    }
}
