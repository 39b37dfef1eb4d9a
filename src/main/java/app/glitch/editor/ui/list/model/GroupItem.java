/*
 * Keeps the group's member rows in a public list, stored as given and not copied.
 */
package app.glitch.editor.ui.list.model;

import java.util.List;

/**
 * A row standing for a group of items.
 */
public abstract class GroupItem<T extends BaseItem> extends BaseItem {
    public List<T> items;

    public GroupItem(List<T> items) {
        this.items = items;
    }
}
