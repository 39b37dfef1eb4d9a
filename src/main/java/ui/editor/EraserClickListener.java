package ui.editor;

import android.view.View;

/**
 * Forwards eraser clicks; each click flips eraser mode and swaps the bottom panel.
 */
public final class EraserClickListener implements View.OnClickListener {

    private final EditFragment presenter;

    public EraserClickListener(EditFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.toggleEraser(view);
    }
}
