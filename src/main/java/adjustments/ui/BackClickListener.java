/*
 * Passes a click on the back button to the fragment's onBackClick, which restores the editor's
 * default panel.
 */
package adjustments.ui;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    private final AdjustmentsFragment fragment;

    public BackClickListener(AdjustmentsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onBackClick(view);
    }
}
