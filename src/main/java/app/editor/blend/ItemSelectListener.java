/*
 * An adapter callback that sends each clicked row and its position to BlendPresenter.selectItem.
 */
package app.editor.blend;

import app.glitch.editor.ui.list.AdapterCallback;
import app.glitch.editor.ui.list.model.BaseItem;

public final class ItemSelectListener implements AdapterCallback {
    private final BlendPresenter presenter;

    public ItemSelectListener(BlendPresenter blendPresenter) {
        this.presenter = blendPresenter;
    }

    public final void onItemClick(BaseItem adapterItem, int position) {
        this.presenter.selectItem(adapterItem, position);
    }
}
