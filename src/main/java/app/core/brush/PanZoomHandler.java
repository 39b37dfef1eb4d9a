package app.core.brush;

import android.view.MotionEvent;

import app.billing.EditorPresenter;
import app.core.TouchHandler;
import app.core.image.BrushPoint;
import app.event.Events;

/**
 * The default touch tool on the current layer: one finger moves the picture on the screen, two
 * fingers move and zoom it around their midpoint. The view transform is the renderer's brushPoint
 * (screen position of the canvas origin, screen pixels per canvas pixel).
 */
public class PanZoomHandler implements TouchHandler {
    public final EditorPresenter presenter;
    public BrushState state;
    public boolean zooming;
    public float lastX;
    public float lastY;
    public float lastSpan;

    public PanZoomHandler(EditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDown(MotionEvent event) {
        zooming = false;
        lastX = event.getX();
        lastY = event.getY();
    }

    @Override
    public void onMove(MotionEvent event) {
        BrushPoint view = presenter.glRenderer.brushPoint;
        if (zooming && event.getPointerCount() > 1) {
            float x = (event.getX(0) + event.getX(1)) / 2f;
            float y = (event.getY(0) + event.getY(1)) / 2f;
            float span = span(event);
            float scale = span > 10f && lastSpan > 10f ? span / lastSpan : 1f;
            // The point under the fingers' midpoint stays under it while zooming.
            view.x = (view.x - lastX) * scale + x;
            view.y = (view.y - lastY) * scale + y;
            view.scaleBy(scale);
            lastX = x;
            lastY = y;
            lastSpan = span;
        } else if (!zooming) {
            view.translate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
        }
        presenter.onEvent(Events.updateGrid);
        presenter.requestRender();
    }

    @Override
    public void onPointerDown(MotionEvent event) {
        zooming = true;
        lastX = (event.getX(0) + event.getX(1)) / 2f;
        lastY = (event.getY(0) + event.getY(1)) / 2f;
        lastSpan = span(event);
    }

    @Override
    public void onPointerUp(MotionEvent event) {
        // Lifting a finger ends the gesture until the next down.
        zooming = true;
        lastSpan = 0f;
    }

    @Override
    public void onUp(MotionEvent event) {
        zooming = false;
    }

    public static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
