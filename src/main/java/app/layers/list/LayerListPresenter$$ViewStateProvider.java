/*
 * Moxy's hook for LayerListPresenter's view state: every call returns a new LayerListViewState,
 * never a shared one.
 */
package app.layers.list;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class LayerListPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState getViewState() {
        return new LayerListViewState();
    }
}
