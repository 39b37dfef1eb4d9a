/*
 * Adds nothing to GroupItem but a separate class; its items list goes to GroupItem unchanged.
 */
package app.glitch.editor.ui.list.model;

import java.util.List;

/**
 * The row that follows the items of an expanded group.
 */
public abstract class FoldItem<T extends BaseItem> extends GroupItem<T> {
    public FoldItem(List<T> items) {
        super(items);
    }
}
