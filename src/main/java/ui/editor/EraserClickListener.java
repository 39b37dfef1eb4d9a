/*
 * Routes a click on the eraser button to EditFragment.toggleEraser, which flips the eraser state
 * and swaps the bottom panel.
 */
package ui.editor;

import android.view.View;

public final class EraserClickListener implements View.OnClickListener {

    private final EditFragment fragment;

    public EraserClickListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.toggleEraser(view);
    }
}
