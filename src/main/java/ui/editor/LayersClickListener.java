/*
 * Routes a click on the layers button to EditFragment.toggleLayers, which flips layersOpen,
 * updates the icon and shows or hides the list.
 */
package ui.editor;

import android.view.View;

public final class LayersClickListener implements View.OnClickListener {

    private final EditFragment fragment;

    public LayersClickListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.toggleLayers(view);
    }
}
