/*
 * Forwards taps on the start button to DiscoverFragment.onStartClick, which navigates to
 * DiscoverAction.START.
 */
package app.discover.ui;

import android.view.View;

public final class StartClickListener implements View.OnClickListener {
    private final DiscoverFragment fragment;

    public StartClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onStartClick(view);
    }
}
