/*
 * Supplies a new TextEditViewState, which TextEditPresenter takes as its view in its constructor.
 */
package app.textedit;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Found by Moxy under this name: gives TextEditPresenter its view state. */
public class TextEditPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TextEditViewState();
    }
}
