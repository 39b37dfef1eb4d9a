package ui.editor;

import android.view.View;

/**
 * Forwards save clicks; the fragment decides whether storage permission is asked first.
 */
public final class SaveClickListener implements View.OnClickListener {

    private final EditFragment presenter;

    public SaveClickListener(EditFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.onSaveClicked(view);
    }
}
