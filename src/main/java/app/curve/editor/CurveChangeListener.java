/*
 * Relays each value change from the curve view to the presenter, which recomputes the active
 * channel's curve and redraws.
 */
package app.curve.editor;

import com.norvero.glitchy.ui.views.CurveView;

public final class CurveChangeListener implements CurveView.OnValueChangeListener {
    private final CurveEditorPresenter presenter;

    public CurveChangeListener(CurveEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onValueChanged() {
        presenter.applyCurve();
    }
}
