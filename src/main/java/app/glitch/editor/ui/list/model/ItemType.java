/*
 * The ordinals 0 to 2 are the view types, so reordering the constants changes them.
 */
package app.glitch.editor.ui.list.model;

/**
 * The row kinds of the item lists; the adapters use the ordinal as the view type.
 */
public enum ItemType {
    EXPAND,
    ITEM,
    FOLD
}
