/*
 * Every row carries a selection flag and a type; getState defaults to NONE, which
 * ItemSpacingDecoration spaces like the start of a group.
 */
package app.glitch.editor.ui.list.model;

/**
 * One row of an item list.
 */
public abstract class BaseItem {
    public boolean selected;

    public abstract ItemType getType();

    public ItemState getState() {
        return ItemState.NONE;
    }
}
