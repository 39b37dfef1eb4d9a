/*
 * Adapter callback that setItems hands to each new TimelineAdapter; it passes the row taps it
 * receives, with the row's adapter position, to the presenter's onItemClick.
 */
package app.glitch.list.ui;

import app.glitch.editor.ui.list.AdapterCallback;
import app.glitch.editor.ui.list.model.BaseItem;

public final class ItemClickBridge implements AdapterCallback {
    private final GlitchListPresenter presenter;

    public ItemClickBridge(GlitchListPresenter glitchListPresenter) {
        this.presenter = glitchListPresenter;
    }

    @Override
    public final void onItemClick(BaseItem item, int position) {
        this.presenter.onItemClick(item, position);
    }
}
