package app.curve.editor;

import android.graphics.RectF;

import app.view.DrawRectCallback;

/**
 * Handed to each FitImageEvent; passes the computed rect to the presenter unchanged.
 */
public final class DrawRectListener implements DrawRectCallback {
    private final CurveEditorPresenter presenter;

    public DrawRectListener(CurveEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDrawRectChanged(RectF drawRect) {
        presenter.applyDrawRect(drawRect);
    }
}
