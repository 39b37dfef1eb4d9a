/*
 * Adapter that forwards each selected string unchanged to the presenter it was built with, so a
 * tapped link reaches onLinkClick without any other handling.
 */
package app.discover.ui;

import app.listener.OnStringSelectedListener;

/**
 * Passes the string from a tapped description link to DiscoverPresenter.onLinkClick.
 */
public final class LinkClickListener implements OnStringSelectedListener {
    private final DiscoverPresenter presenter;

    public LinkClickListener(DiscoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStringSelected(String str) {
        this.presenter.onLinkClick(str);
    }
}
