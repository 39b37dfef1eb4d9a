package app.store.subscription;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvero.glitchy.R;

public class PlanSpacingDecoration extends RecyclerView.n {
    @Override
    public void a(Rect outRect, View view, RecyclerView parent, RecyclerView.a0 state) {
        int space = view.getResources().getDimensionPixelSize(R.dimen.storeItemSpace);

        int count = parent.getAdapter().a();
        int position = parent.getLayoutManager().i(view);

        outRect.left = (position == 0) ? (space / 2) : 0;
        outRect.right = (position == (count - 1)) ? (space / 2) : space;
    }
}
