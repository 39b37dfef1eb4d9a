package app.editor.blend;

import render.effect.blend.BlendPreset;
import app.photo.editor.ui.list.item.ItemPosition;
import app.photo.editor.ui.list.item.ItemType;
import app.photo.editor.ui.list.item.ListItem;

/**
 * One list entry per blend preset; position marks its place within the group of non-normal
 * presets.
 */
public class BlendItem extends ListItem {
    public BlendPreset effect;
    public ItemPosition position;

    public BlendItem(BlendPreset effect, ItemPosition position) {
        this.effect = effect;
        this.position = position;
    }

    public ItemPosition getPosition() {
        return this.position;
    }

    public ItemType getType() {
        return ItemType.ITEM;
    }
}
