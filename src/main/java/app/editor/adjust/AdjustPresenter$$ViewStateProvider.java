/*
 * Factory Moxy uses to give an AdjustPresenter its view state; nothing is cached or shared between
 * calls.
 */
package app.editor.adjust;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;


/**
 * Its getViewState() returns a new AdjustViewState on every call.
 */
public class AdjustPresenter$$ViewStateProvider extends ViewStateProvider {
    public MvpViewState<? extends MvpView> getViewState() {
        return new AdjustViewState();
    }
}
