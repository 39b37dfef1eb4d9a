/*
 * Click listener that hands each erase-mode button click to the fragment's onEraseClick.
 */
package app.eraser.panel;

import android.view.View;

public final class EraseClickListener implements View.OnClickListener {

    private final EraserBottomPanelFragment fragment;

    public EraseClickListener(EraserBottomPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onEraseClick(view);
    }
}
