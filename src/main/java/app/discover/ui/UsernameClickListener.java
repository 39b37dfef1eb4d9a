package app.discover.ui;

import app.listener.OnStringSelectedListener;

/**
 * Passes the string from a tapped description link to DiscoverPresenter.onLinkClick.
 */
public final class UsernameClickListener implements OnStringSelectedListener {
    private final DiscoverPresenter presenter;

    public UsernameClickListener(DiscoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStringSelected(String str) {
        this.presenter.onLinkClick(str);
    }
}
