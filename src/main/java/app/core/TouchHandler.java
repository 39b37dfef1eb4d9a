package app.core;

import android.view.MotionEvent;

/**
 * A tool that takes the GL view's touches while TouchDispatcher points at it.
 */
public interface TouchHandler {

    void onDown(MotionEvent event);

    void onMove(MotionEvent event);

    void onPointerDown(MotionEvent event);

    void onPointerUp(MotionEvent event);

    void onUp(MotionEvent event);
}
