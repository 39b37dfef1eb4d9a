/*
 * Moxy hook that gives a DiscoverPresenter the DiscoverViewState through which it records and
 * forwards view calls.
 */
package app.discover.ui;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Supplies a new DiscoverViewState on each call.
 */
public class DiscoverPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DiscoverViewState();
    }
}
