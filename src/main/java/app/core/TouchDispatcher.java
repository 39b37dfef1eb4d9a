package app.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * The GL view's touch listener: hands each touch to the current handler by its action.
 */
public class TouchDispatcher implements View.OnTouchListener {
    public TouchHandler handler;

    public void setHandler(TouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        TouchHandler handler = this.handler;
        if (handler == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.onDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handler.onMove(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handler.onPointerDown(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handler.onPointerUp(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.onUp(event);
                break;
        }
        return true;
    }
}
