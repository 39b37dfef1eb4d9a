/*
 * Gives Moxy the view state for StorePresenter: a new SubscriptionEventDispatcher each time one is
 * asked for.
 */
package app.store.subscription;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class StorePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SubscriptionEventDispatcher();
    }
}
