/*
 * Holds one timeline row's glitch entry, the number appended to the entry's prefix to form its
 * label, and a state that getState returns unchanged; the type is always ITEM.
 */
package app.ui.timeline.model;

import app.glitch.effect.GlitchEntry;
import app.glitch.editor.ui.list.model.BaseItem;
import app.glitch.editor.ui.list.model.ItemState;
import app.glitch.editor.ui.list.model.ItemType;

public class TimelineItem extends BaseItem {
    public GlitchEntry info;
    public int index;
    public ItemState state;

    public TimelineItem(GlitchEntry info, ItemState state, int index) {
        this.info = info;
        this.index = index;
        this.state = state;
    }

    @Override
    public ItemState getState() {
        return state;
    }

    @Override
    public ItemType getType() {
        return ItemType.ITEM;
    }
}
