/*
 * Forwards taps on the retry button to DiscoverFragment.onRetryClick, which asks the presenter to
 * reload.
 */
package app.discover.ui;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    private final DiscoverFragment fragment;

    public RetryClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onRetryClick(view);
    }
}
