/*
 * A one-method listener for the rect the picture is drawn into.
 */
package app.view;

import android.graphics.RectF;

/**
 * Gets the rect the picture was fitted into (see FitImageEvent).
 */
public interface DrawRectCallback {

    void onDrawRectChanged(RectF drawRect);
}
