/*
 * Moxy hook that gives a CurveEditorPresenter the CurveEditorViewState through which its calls
 * reach the fragment.
 */
package app.curve.editor;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;


public class CurveEditorPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Returns a new CurveEditorViewState on each call, so no instance is shared.
        return new CurveEditorViewState();
    }
}
