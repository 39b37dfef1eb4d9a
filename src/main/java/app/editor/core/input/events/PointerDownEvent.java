/*
 * Holds the MotionEvent reference given at construction, unchanged, in a public final field that
 * subscribers read.
 */
package app.editor.core.input.events;

import android.view.MotionEvent;

/**
 * Another finger touched a touch view; posted on the event bus with its motion event.
 */
public class PointerDownEvent {
    public final MotionEvent event;

    public PointerDownEvent(MotionEvent event) {
        this.event = event;
    }
}
