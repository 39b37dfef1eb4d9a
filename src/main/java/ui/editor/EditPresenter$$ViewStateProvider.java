/*
 * Gives Moxy the EditViewState that stands between EditPresenter and the edit screen.
 */
package ui.editor;

/**
 * Moxy's view-state provider of EditPresenter: a new EditViewState on every call.
 */
public class EditPresenter$$ViewStateProvider extends moxy.ViewStateProvider {

    @Override
    public moxy.viewstate.MvpViewState<? extends moxy.MvpView> getViewState() {
        return new EditViewState();
    }

}
