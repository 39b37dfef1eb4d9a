/*
 * View contract for the blend screen. The presenter drives a list of items, refreshes of single
 * positions, and the opacity slider's value and visibility.
 */
package app.editor.blend;

import app.event.core.EventListener;
import app.glitch.editor.ui.list.model.BaseItem;

import java.util.List;

/**
 * Besides these methods, handleMsg and handleBackPressed come from the extended types.
 */
public interface BlendView extends moxy.MvpView, EventListener {

    void refresh();

    void setItems(List<BaseItem> list);

    void setOpacitySliderValue(float f);

    void updateItem(int i);

    void setOpacitySliderVisible(boolean z);
}
