/*
 * Fold item over a raw list of items that reports type FOLD; all other behaviour comes from
 * FoldItem.
 */
package app.ui.timeline.model;

import app.glitch.editor.ui.list.model.FoldItem;
import app.glitch.editor.ui.list.model.ItemType;

import java.util.List;

public class FoldableGroup extends FoldItem {

    public FoldableGroup(List items) {
        super(items);
    }

    @Override
    public ItemType getType() {
        return ItemType.FOLD;
    }

}
