/*
 * Adds no behaviour, so its binds run ItemHolder's hooks, which do nothing unless overridden.
 */
package app.glitch.editor.ui.list.holder;

import android.view.View;

/**
 * Holder of the fold row (layout fold_item); it shows the same content for every group.
 */
public class FoldItemHolder extends ItemHolder {
    public FoldItemHolder(View itemView) {
        super(itemView);
    }
}
