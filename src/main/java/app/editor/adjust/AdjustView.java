/*
 * The view contract the adjust presenter drives: slider labels, slider positions and events.
 */
package app.editor.adjust;

import moxy.MvpView;
import app.event.core.EventListener;

public interface AdjustView extends MvpView, EventListener {
    void setSliderValues(float[] values);

    void setSliders(String[] names);
}
