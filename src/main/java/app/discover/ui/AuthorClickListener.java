/*
 * Forwards taps on a feed cell's author label to its DiscoverViewHolder, which passes the bound
 * item's author name on.
 */
package app.discover.ui;

import android.view.View;

public final class AuthorClickListener implements View.OnClickListener {
    private final DiscoverViewHolder holder;

    public AuthorClickListener(DiscoverViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onAuthorClick(view);
    }
}
