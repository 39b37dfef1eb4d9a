/*
 * Click listener that hands each magic brush button click to the fragment's onMagicBrushClick,
 * which switches the brush type.
 */
package app.eraser.panel;

import android.view.View;

public final class MagicBrushClickListener implements View.OnClickListener {

    private final EraserBottomPanelFragment fragment;

    public MagicBrushClickListener(EraserBottomPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onMagicBrushClick(view);
    }
}
