/*
 * finishScreen uses the one-execution strategy, so it reaches a view once and is not replayed when
 * a view reattaches.
 */
package app.billing.main;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * The main activity as its presenter sees it.
 */
public interface MainView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void finishScreen();
}
