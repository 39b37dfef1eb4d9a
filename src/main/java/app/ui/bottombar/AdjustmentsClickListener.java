/*
 * Forwards a click on its view to the owning bottom bar fragment's adjustments handler, passing
 * the clicked view along.
 */
package app.ui.bottombar;

import android.view.View;

public final class AdjustmentsClickListener implements View.OnClickListener {
    private final BottomBarFragment fragment;

    public AdjustmentsClickListener(BottomBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onAdjustmentsClick(view);
    }
}
