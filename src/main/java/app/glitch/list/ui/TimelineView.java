/*
 * Declares what a timeline screen offers its presenter: whole-list and positional item updates
 * plus a time slider, and through EventListener it also takes events.
 */
package app.glitch.list.ui;

import app.event.core.EventListener;
import app.glitch.editor.ui.list.model.BaseItem;

import java.util.List;

public interface TimelineView extends moxy.MvpView, EventListener {
    void refresh();

    void replaceItemsWithItem(int position, int count, BaseItem item);

    void replaceItemWithItems(int position, List<BaseItem> items);

    void setItems(List<BaseItem> items);

    void setTimeSliderValue(float x);

    void setTimeSliderVisible(boolean visible);

    void refreshItem(int position);
}
