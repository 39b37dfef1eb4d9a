/*
 * Click listener that hands each mask button click to the fragment's onMaskClick, which opens the
 * masks panel.
 */
package app.eraser.panel;

import android.view.View;

public final class MaskClickListener implements View.OnClickListener {

    private final EraserBottomPanelFragment fragment;

    public MaskClickListener(EraserBottomPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onMaskClick(view);
    }
}
