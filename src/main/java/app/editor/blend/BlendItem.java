/*
 * A list entry for one blend preset. position is the item's place in the grouped run of non-normal
 * presets, and getState reports it; every entry reports the plain ITEM type.
 */
package app.editor.blend;

import render.effect.blend.BlendPreset;
import app.glitch.editor.ui.list.model.BaseItem;
import app.glitch.editor.ui.list.model.ItemState;
import app.glitch.editor.ui.list.model.ItemType;

public class BlendItem extends BaseItem {
    public BlendPreset preset;
    public ItemState position;

    public BlendItem(BlendPreset preset, ItemState position) {
        this.preset = preset;
        this.position = position;
    }

    public ItemState getState() {
        return this.position;
    }

    public ItemType getType() {
        return ItemType.ITEM;
    }
}
