/*
 * Click listener that hands each redo button click to the fragment's onRedoClick, which requests
 * REDO.
 */
package app.eraser.panel;

import android.view.View;

public final class RedoClickListener implements View.OnClickListener {

    private final EraserBottomPanelFragment fragment;

    public RedoClickListener(EraserBottomPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onRedoClick(view);
    }
}
