package adjustments.ui;

import android.view.View;

/**
 * Sends the back button tap to the fragment, which restores the default panel.
 */
public final class BackClickListener implements View.OnClickListener {

    private final AdjustmentsFragment listener;

    public BackClickListener(AdjustmentsFragment listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onBackClick(view);
    }
}
