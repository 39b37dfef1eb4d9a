package ui.editor;

import android.view.View;

/**
 * Forwards back-arrow clicks to the fragment, which asks before discarding changes.
 */
public final class BackClickListener implements View.OnClickListener {

    private final EditFragment presenter;

    public BackClickListener(EditFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.onBackClicked(view);
    }
}
