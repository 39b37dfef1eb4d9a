/*
 * Wraps the MotionEvent reference passed to the constructor; the field is final and never
 * replaced.
 */
package app.editor.core.input.events;

import android.view.MotionEvent;

/**
 * A finger touched a touch view; posted on the event bus with its motion event.
 */
public class TouchDownEvent {
    public final MotionEvent event;

    public TouchDownEvent(MotionEvent event) {
        this.event = event;
    }
}
