/*
 * Handles a tap on a font row: applies that font through the presenter, then asks the view to
 * scroll to it.
 */
package app.textedit;

/** A tap on a font row scrolls it to the centre of the list, where it is applied. */
public class FontAdapterCallback {
    private final TextEditPresenter presenter;

    public FontAdapterCallback(TextEditPresenter presenter) {
        this.presenter = presenter;
    }

    public void onFontClicked(int position) {
        presenter.selectFont(presenter.fonts.get(position), position);
        presenter.view.scrollToFont(position);
    }
}
