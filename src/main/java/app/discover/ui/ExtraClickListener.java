/*
 * Forwards taps on the extra button to DiscoverFragment.onExtraClick, which opens the
 * DiscoverNavAction overlay.
 */
package app.discover.ui;

import android.view.View;

public final class ExtraClickListener implements View.OnClickListener {
    private final DiscoverFragment fragment;

    public ExtraClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onExtraClick(view);
    }
}
