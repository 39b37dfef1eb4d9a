/*
 * Passes the OK press of the loss-of-changes dialog to EditPresenter.discardChanges, handing on
 * the dialog and button index unchanged.
 */
package ui.editor;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    private final EditPresenter presenter;

    public ConfirmDialogListener(EditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.discardChanges(dialog, which);
    }
}
