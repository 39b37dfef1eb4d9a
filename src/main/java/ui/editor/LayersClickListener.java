package ui.editor;

import android.view.View;

/**
 * Forwards layer-button clicks; each click flips the layer list open or closed.
 */
public final class LayersClickListener implements View.OnClickListener {

    private final EditFragment presenter;

    public LayersClickListener(EditFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.toggleLayers(view);
    }
}
