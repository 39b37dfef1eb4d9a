/*
 * A shared dialog listener that does nothing on click; it serves as the Cancel action, so
 * cancelling keeps the current edit.
 */
package ui.editor;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    private NoOpDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
