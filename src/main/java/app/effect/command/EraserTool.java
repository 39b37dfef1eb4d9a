/*
 * Turns touch gestures into commands that are run on the GL thread through appCore.runOnGlThread.
 * A single-finger drag queues a StartStrokeCommand, then a RegionCommand for each segment of at
 * least one unit, then an EndMoveCommand. A second finger switches to ZOOM, queues an
 * EndStrokeCommand if a drag status other than NONE is set, and after that queues
 * RegionDepthCommand with the pinch scale ratio and the midpoint delta. startStroke, moveStroke,
 * endStroke and endMove write drag status and points into the shared EraserEffect state and hand
 * it to processToolState of the registered effect. pointer0 and pointer1 are shared by both
 * gesture paths.
 */
package app.effect.command;

import android.view.MotionEvent;

import app.core.AppCore;
import app.TouchInput;
import app.effect.EffectWidget;
import app.event.BrushContourXYEvent;
import app.event.Events;
import app.gl.math.Mat4;
import app.gl.math.PointF;
import app.core.brush.BrushState;
import app.message.touch.TouchDownMessage;
import app.message.touch.TouchMoveMessage;
import app.message.touch.TouchUpMessage;
import app.message.view.ViewChangedMessage;
import app.core.image.BrushPoint;
import b.d.a.b.a0.Utils;
import org.greenrobot.eventbus.EventBus;

public class EraserTool extends EffectWidget<EraserEffect> {

    /**
     * Wall-clock time of the last onDown. onMove uses it for the 100 ms start delay and onUp for
     * the 200 ms short-press test.
     */
    public long downTime;
    /**
     * The registry entry under the key "eraserEffect", cast to StrokeHistory. If some other type
     * is registered under that key, the constructor throws ClassCastException.
     */
    public StrokeHistory eraserEffect;
    /**
     * Finger distance at the last accepted zoom update. It is the divisor for the scale ratio and
     * is reset in onPointerDown.
     */
    public float lastSpan = 1;
    public TouchInput.TouchState touchState = TouchInput.TouchState.NONE;
    public PointF pointer1 = new PointF();
    public PointF pointer0 = new PointF();
    public PointF prevMidPoint = new PointF();
    public PointF midPoint = new PointF();
    /**
     * Latches to true once a drag has passed the 100 ms delay, so later moves skip the time check.
     */
    public boolean moved = false;
    /**
     * Reused on every updateLocation call and set back to identity first, so no earlier placement
     * carries into the next mapping.
     */
    public Mat4 transform = Mat4.create();

    public EraserTool(AppCore appCore) {
        super(appCore);
        eraserEffect = (StrokeHistory) this.appCore.getEffectRegistry().effects.get("eraserEffect");
    }

    public void endStroke() {
        this.state.setDragStatus(EraserEffect.DragStatus.END);
        this.eraserEffect.processToolState(this.state);
    }

    /**
     * Only NEXT_POINT is set here. LAST_POINT keeps whatever value it had before.
     */
    public void startStroke(float x, float y) {
        this.state.setDragStatus(EraserEffect.DragStatus.START);
        PointF nextPoint = this.state.getNextPoint();
        nextPoint.x = x;
        nextPoint.y = y;
        this.eraserEffect.processToolState(this.state);
    }

    public void moveStroke(float prevX, float prevY, float x, float y) {
        this.state.setDragStatus(EraserEffect.DragStatus.MOVE);
        PointF lastPoint = this.state.getLastPoint();
        PointF nextPoint = this.state.getNextPoint();
        lastPoint.x = prevX;
        lastPoint.y = prevY;
        nextPoint.x = x;
        nextPoint.y = y;
        eraserEffect.processToolState(this.state);
    }

    /**
     * The product brush.scale * scale is clamped to the range 0.05 to 35. For example, with
     * brush.scale 10 and scale 4 the product would be 40, so scale becomes 3.5. The pan (x, y) is
     * added before scaling, so it is scaled too. The final translate by (1 - scale) times the
     * focus keeps the focus point where it was.
     */
    public void scaleAndRotateMask(float scale, float x, float y, float focusX, float focusY) {
        BrushPoint brush = this.appCore.getBrush();
        if (brush.scale * scale > 35f) {
            scale = 35f / brush.scale;
        }
        if (brush.scale * scale < 0.05f) {
            scale = 0.05f / brush.scale;
        }
        brush.x += x;
        brush.y += y;
        brush.scaleBy(scale);
        brush.x *= scale;
        brush.y *= scale;
        float inverse = 1f - scale;
        brush.translate(inverse * focusX, inverse * focusY);
        this.appCore.onEvent(Events.updateGrid);
        EventBus bus = EventBus.getDefault();
        ViewChangedMessage evt = new ViewChangedMessage();
        bus.post(evt);
    }

    // Touch input from the user, if the type of user input if supported by the tool
    @Override
    public void onDown(MotionEvent event) {
        touchState = TouchInput.TouchState.DRAG;
        moved = false;
        downTime = System.currentTimeMillis();
        // pointer1 becomes the stroke anchor in image coordinates. onMove measures the next
        // segment from it.
        updateLocation(event, pointer1);
        appCore.runOnGlThread(new StartStrokeCommand(this, pointer1.x, pointer1.y));
        appCore.requestRender();
        appCore.onEvent(Events.eraserTouchDown);
        EventBus bus = EventBus.getDefault();
        TouchDownMessage evt = new TouchDownMessage();
        bus.post(evt);
    }

    public final void updateLocation(MotionEvent event, PointF destination) {

        float screenX = event.getX();
        float screenY = event.getY();
        BrushPoint brush = this.appCore.getBrush();
        BrushState input = state.input;
        // BRUSH_OFFSET is scaled by 500. For example, 0.1 shifts the point by 50 in y before the
        // brush scale is applied.
        float offset = (Float) state.getValue(EraserEffect.EraserProperty.BRUSH_OFFSET) * EraserEffect.BRUSH_OFFSET_SCALE;

        destination.x = screenX;
        destination.y = screenY;

        // The offset comes first, then the scale. Swapping them would scale the brush position and
        // the brush offset by a different amount.
        destination.offset(brush.x, brush.y + offset);
        destination.scale(brush.scale);

        // With a placement transform, the point is moved again: the matrix uses the placement's
        // position, its rotation with the sign reversed and half the scaled input size. The point
        // is then scaled by the placement scale.
        if (input.hasTransform) {
            BrushPoint placement = input.transform;
            float placementX = placement.x;
            float placementY = placement.y;

            // Update transformation matrix.
            transform.setIdentity();
            Mat4 transform = this.transform;
            float halfWidth = input.width * placement.scale / 2f;
            float halfHeight = input.height * placement.scale / 2f;
            transform.translate(halfWidth, halfHeight, 0);
            transform.rotate(-placement.rotation, 0f, 0f, 1f);
            transform.translate(-placementX, -placementY, 0);
            transform.apply(destination);
            destination.scale(placement.scale);
        }
    }

    /**
     * On a short press (endTouch true), a zero-length MOVE at the final point is processed before
     * END. Otherwise only END is sent.
     */
    public void endMove(boolean endTouch, float lastX, float lastY) {
        if (endTouch) {
            this.state.setDragStatus(EraserEffect.DragStatus.MOVE);
            PointF lastPoint = this.state.getLastPoint();
            PointF nextPoint = this.state.getNextPoint();
            lastPoint.x = lastX;
            lastPoint.y = lastY;
            nextPoint.x = lastX;
            nextPoint.y = lastY;
            this.eraserEffect.processToolState(this.state);
        }
        this.state.setDragStatus(EraserEffect.DragStatus.END);
        this.eraserEffect.processToolState(this.state);
    }

    @Override
    public void onMove(MotionEvent event) {
        switch (this.touchState) {
            case DRAG:
                // Movement is ignored for the first 100 ms after onDown, unless an earlier move
                // has already latched moved.
                if (moved || System.currentTimeMillis() - downTime >= 100) {
                    moved = true;
                    appCore.onEvent(new BrushContourXYEvent(event.getX(), event.getY()));
                    EventBus bus = EventBus.getDefault();
                    TouchMoveMessage evt = new TouchMoveMessage(event.getX(), event.getY());
                    bus.post(evt);
                    updateLocation(event, pointer0);

                    float distance = pointer1.distanceTo(pointer0);
                    // Segments shorter than one unit are not queued. pointer1 only moves forward
                    // when a segment is sent, so small moves add up: three moves of 0.4 reach 1.2
                    // from the anchor and queue one segment.
                    if (distance >= 1) {
                        appCore.runOnGlThread(new RegionCommand(this, pointer1.x, pointer1.y, pointer0.x, pointer0.y));
                        appCore.requestRender();
                        pointer1.set(pointer0);
                    }
                }
                break;
            case ZOOM:
                float span = Utils.pointerDistance(event);
                computeMidPoint(event, midPoint);
                float deltaX = midPoint.x - prevMidPoint.x;
                float deltaY = midPoint.y - prevMidPoint.y;
                prevMidPoint.set(midPoint);
                float ds = 1f;
                // When the fingers are 10 units apart or less, ds stays 1 and lastSpan is not
                // updated. For example, lastSpan 200 and span 220 give ds 1.1.
                if (span > 10) {
                    ds = span / lastSpan;
                    lastSpan = span;
                }
                appCore.runOnGlThread(new RegionDepthCommand(this, ds, deltaX, deltaY,
                        midPoint.x, midPoint.y));
                appCore.requestRender();
                break;
            default:
                break;
        }
    }

    /**
     * Overwrites pointer0 and pointer1 with the raw screen positions of the first two pointers,
     * replacing any image-space stroke points held there.
     */
    public final void computeMidPoint(MotionEvent event, PointF destination) {
        pointer0.x = event.getX(0);
        pointer0.y = event.getY(0);
        pointer1.x = event.getX(1);
        pointer1.y = event.getY(1);
        destination.x = (pointer0.x + pointer1.x) / 2f;
        destination.y = (pointer0.y + pointer1.y) / 2f;
    }

    @Override
    public void onPointerDown(MotionEvent event) {
        // If reading the pointers throws, for example when the event has fewer than two, the touch
        // state falls back to NONE and the zoom does not start.
        try {
            computeMidPoint(event, prevMidPoint);
            touchState = TouchInput.TouchState.ZOOM;
            lastSpan = Utils.pointerDistance(event);
            // The EndStrokeCommand is queued only while a drag status other than NONE is set.
            if (this.state.getDragStatus() != EraserEffect.DragStatus.NONE) {
                appCore.runOnGlThread(new EndStrokeCommand(this));
            }
            appCore.requestRender();
        } catch (Exception e) {
            touchState = TouchInput.TouchState.NONE;
        }
    }

    @Override
    public void onPointerUp(MotionEvent event) {
        // After any pointer goes up the state is NONE. Moves from the remaining finger are then
        // ignored, and onUp will not queue an EndMoveCommand.
        touchState = TouchInput.TouchState.NONE;
    }

    @Override
    public void onUp(MotionEvent event) {
        if (touchState == TouchInput.TouchState.DRAG) {
            // A release less than 200 ms after onDown counts as a short press.
            boolean shortPress = (System.currentTimeMillis() - downTime < 200);
            appCore.runOnGlThread(new EndMoveCommand(this, shortPress,
                    pointer1.x, pointer1.y));
            EventBus bus = EventBus.getDefault();
            TouchUpMessage evt = new TouchUpMessage();
            bus.post(evt);
        }
        appCore.onEvent(Events.eraserTouchUp);
        appCore.requestRender();

    }
}
