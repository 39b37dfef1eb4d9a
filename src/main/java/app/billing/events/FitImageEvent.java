/*
 * Carries the target rect and the callback under the event name fitImageToRect; the fields are
 * final, but the RectF's own fields stay mutable and are shared with the sender.
 */
package app.billing.events;

import android.graphics.RectF;

import app.event.core.Event;
import app.view.DrawRectCallback;

/**
 * Asks the host to fit the picture into rect; the rect the picture then takes goes to callback.
 */
public class FitImageEvent extends Event {
    public final RectF rect;
    public final DrawRectCallback callback;

    public FitImageEvent(RectF rect, DrawRectCallback callback) {
        super("fitImageToRect");
        this.rect = rect;
        this.callback = callback;
    }
}
