/*
 * Routes a click on the save button to EditFragment.onSaveClicked, which starts saving directly or
 * after a storage permission request.
 */
package ui.editor;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {

    private final EditFragment fragment;

    public SaveClickListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onSaveClicked(view);
    }
}
