/*
 * Click listener that hands each expand/collapse button click to the fragment's
 * onExpandCollapseClick, which toggles the presenter's expanded state.
 */
package app.eraser.panel;

import android.view.View;

public final class ExpandCollapseClickListener implements View.OnClickListener {

    private final EraserBottomPanelFragment fragment;

    public ExpandCollapseClickListener(EraserBottomPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onExpandCollapseClick(view);
    }
}
