/*
 * Forwards taps on a feed cell's app label to its DiscoverViewHolder, which passes the bound
 * item's app on to the listener.
 */
package app.discover.ui;

import android.view.View;

public final class AppClickListener implements View.OnClickListener {
    private final DiscoverViewHolder holder;

    public AppClickListener(DiscoverViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onAppClick(view);
    }
}
