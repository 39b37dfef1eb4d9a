/*
 * Carries the MotionEvent reference unchanged in a final field; the object has no other state or
 * behaviour.
 */
package app.editor.core.input.events;

import android.view.MotionEvent;

/**
 * A finger other than the last left a touch view; posted on the event bus with its motion event.
 */
public class PointerUpEvent {
    public final MotionEvent event;

    public PointerUpEvent(MotionEvent event) {
        this.event = event;
    }
}
