/*
 * Click listener that hands each repair button click to the fragment's onRepairClick, which tries
 * RESTORE mode.
 */
package app.eraser.panel;

import android.view.View;

public final class RepairClickListener implements View.OnClickListener {

    private final EraserBottomPanelFragment fragment;

    public RepairClickListener(EraserBottomPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onRepairClick(view);
    }
}
