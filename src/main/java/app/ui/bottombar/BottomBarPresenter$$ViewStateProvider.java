/*
 * Gives Moxy a new BottomBarViewState each time BottomBarPresenter's view state is requested.
 */
package app.ui.bottombar;


public class BottomBarPresenter$$ViewStateProvider extends moxy.ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends moxy.MvpView> getViewState() {
        return new BottomBarViewState();
    }
}
