/*
 * Sends a colour picked with the dropper to the text editor presenter.
 */
package app.textedit;

import app.tools.dropper.DropperRequestEvent;

/** Applies the colour the dropper picked to the text; it is no swatch, so the colour list marks none. */
public class DropperColorCallback implements DropperRequestEvent.Callback {
    private final TextEditPresenter presenter;

    public DropperColorCallback(TextEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onColorPicked(int color) {
        // Clears the swatch mark first, since -1 means no swatch in markColor.
        presenter.markColor(-1);
        presenter.applyTextColor(color);
    }
}
