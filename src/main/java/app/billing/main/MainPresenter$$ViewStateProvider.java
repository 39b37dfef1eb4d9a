/*
 * Each call returns a new MainView$$State, so no two callers share a command queue.
 */
package app.billing.main;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Moxy finds MainPresenter's view state through this class (by its name).
 */
public class MainPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new MainView$$State();
    }
}
