/*
 * Turns a chip index picked in the users row into a DiscoverPresenter.selectUser call;
 * DiscoverFragment.showUsers wires it in.
 */
package app.discover.ui;

import app.listener.OnIndexSelectedListener;

public final class UserSelectListener implements OnIndexSelectedListener {
    private final DiscoverPresenter presenter;

    public UserSelectListener(DiscoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onIndexSelected(int index) {
        this.presenter.selectUser(index);
    }
}
