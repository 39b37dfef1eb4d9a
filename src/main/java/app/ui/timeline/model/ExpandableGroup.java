/*
 * Groups timeline items under type EXPAND; currentIndex, starting at 0, picks the member whose
 * name and image the group row shows.
 */
package app.ui.timeline.model;

import app.glitch.editor.ui.list.model.GroupItem;
import app.glitch.editor.ui.list.model.ItemType;

import java.util.List;

public class ExpandableGroup extends GroupItem<TimelineItem> {
    public int currentIndex = 0;

    public ExpandableGroup(List<TimelineItem> items) {
        super(items);
    }

    @Override
    public ItemType getType() {
        return ItemType.EXPAND;
    }


}
