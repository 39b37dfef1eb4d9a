/*
 * Declares the listener that ItemsAdapter calls from a row's click handler, with the row's
 * position at click time.
 */
package app.glitch.editor.ui.list;

import app.glitch.editor.ui.list.model.BaseItem;

/**
 * Receives a tapped row and its adapter position.
 */
public interface AdapterCallback {
    void onItemClick(BaseItem item, int position);
}
