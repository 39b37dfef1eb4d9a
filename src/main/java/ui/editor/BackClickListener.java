/*
 * Forwards a click on the back arrow to EditFragment.onBackClicked, which asks the presenter to
 * show the discard dialog.
 */
package ui.editor;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    private final EditFragment fragment;

    public BackClickListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onBackClicked(view);
    }
}
