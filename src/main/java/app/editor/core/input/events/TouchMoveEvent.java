/*
 * Holds the posted MotionEvent reference as its only state, unchanged from what the constructor
 * received.
 */
package app.editor.core.input.events;

import android.view.MotionEvent;

/**
 * Fingers moved a touch view; posted on the event bus with its motion event.
 */
public class TouchMoveEvent {
    public final MotionEvent event;

    public TouchMoveEvent(MotionEvent event) {
        this.event = event;
    }
}
