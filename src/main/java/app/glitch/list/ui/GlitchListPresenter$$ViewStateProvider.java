/*
 * Gives moxy a new TimelineViewState each time getViewState is called.
 */
package app.glitch.list.ui;

public class GlitchListPresenter$$ViewStateProvider extends moxy.ViewStateProvider {
    @Override
    public moxy.viewstate.MvpViewState<? extends moxy.MvpView> getViewState() {
        return new TimelineViewState();
    }
}
