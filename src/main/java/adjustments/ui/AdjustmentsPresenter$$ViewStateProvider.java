/*
 * Links AdjustmentsPresenter to AdjustmentsViewState; each call builds its own instance, so two
 * view states never share recorded commands.
 */
package adjustments.ui;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Returns a new AdjustmentsViewState on each call.
 */
public class AdjustmentsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AdjustmentsViewState();
    }
}
