package app.editor.blend;

import app.photo.editor.ui.list.ItemClickListener;
import app.photo.editor.ui.list.item.ListItem;

/**
 * Passes a clicked list item and its adapter position to BlendPresenter.selectItem.
 */
public final class ItemSelectListener implements ItemClickListener {
    private final BlendPresenter presenter;

    public ItemSelectListener(BlendPresenter blendPresenter) {
        this.presenter = blendPresenter;
    }

    public final void onItemClick(ListItem adapterItem, int i) {
        this.presenter.selectItem(adapterItem, i);
    }
}
