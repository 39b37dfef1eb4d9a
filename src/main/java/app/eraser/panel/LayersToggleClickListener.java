/*
 * Click listener that hands each layers button click to the fragment's onLayersToggleClick, which
 * flips whether other layers are shown.
 */
package app.eraser.panel;

import android.view.View;

public final class LayersToggleClickListener implements View.OnClickListener {

    private final EraserBottomPanelFragment fragment;

    public LayersToggleClickListener(EraserBottomPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onLayersToggleClick(view);
    }
}
