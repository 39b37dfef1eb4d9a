/*
 * Receives the loaded feed list and passes it unchanged to DiscoverPresenter.onContentLoaded; with
 * the raw List type, element types are not checked here.
 */
package app.discover.ui;

import java.util.List;

import app.data.OnListLoadedListener;

public final class FeedLoadCallback implements OnListLoadedListener {
    private final DiscoverPresenter presenter;

    public FeedLoadCallback(DiscoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onListLoaded(List list) {
        this.presenter.onContentLoaded(list);
    }
}
