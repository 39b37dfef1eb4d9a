package app.editor.blend;

import app.event.core.EventListener;
import app.ui.timeline.model.TimelineItem;

import java.util.List;

/**
 * Besides these methods, handleMsg and handleBackPressed come from the extended types.
 */
public interface GlitchListView extends b.b.a.h_2, EventListener {

    void refresh();

    void setItems(List<TimelineItem> list);

    void setOpacitySliderValue(float f);

    void updateItem(int i);

    void setOpacitySliderVisible(boolean z);
}
