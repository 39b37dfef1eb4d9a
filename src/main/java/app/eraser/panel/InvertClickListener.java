/*
 * Click listener that hands each invert button click to the fragment's onInvertClick, which flips
 * effect.inverted.
 */
package app.eraser.panel;

import android.view.View;

public final class InvertClickListener implements View.OnClickListener {

    private final EraserBottomPanelFragment fragment;

    public InvertClickListener(EraserBottomPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onInvertClick(view);
    }
}
