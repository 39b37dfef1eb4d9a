/*
 * Moxy obtains a BlendPresenter's view state here; each instance is unshared.
 */
package app.editor.blend;

/**
 * Its getViewState() returns a new BlendViewState on every call.
 */
public class BlendPresenter$$ViewStateProvider extends moxy.ViewStateProvider {
    public moxy.viewstate.MvpViewState<? extends moxy.MvpView> getViewState() {
        return new BlendViewState();
    }
}
