/*
 * Click listener that hands each undo button click to the fragment's onUndoClick, which requests
 * UNDO.
 */
package app.eraser.panel;

import android.view.View;

public final class UndoClickListener implements View.OnClickListener {

    private final EraserBottomPanelFragment fragment;

    public UndoClickListener(EraserBottomPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onUndoClick(view);
    }
}
