/*
 * Turns a chip index picked in the apps row into a DiscoverPresenter.selectApp call;
 * DiscoverFragment.showApps wires it into a TextItemAdapter.
 */
package app.discover.ui;

import app.listener.OnIndexSelectedListener;

public final class AppSelectListener implements OnIndexSelectedListener {
    private final DiscoverPresenter presenter;

    public AppSelectListener(DiscoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onIndexSelected(int index) {
        this.presenter.selectApp(index);
    }
}
