/*
 * Carries the MotionEvent reference given at construction; subscribers read it from the public
 * final field.
 */
package app.editor.core.input.events;

import android.view.MotionEvent;

/**
 * The last finger left a touch view; posted on the event bus with its motion event.
 */
public class TouchUpEvent {
    public final MotionEvent event;

    public TouchUpEvent(MotionEvent event) {
        this.event = event;
    }
}
