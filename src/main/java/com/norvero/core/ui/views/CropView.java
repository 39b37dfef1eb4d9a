/*
 * Shows a draggable crop rectangle over a dimmed overlay and reports every change of it to a
 * CropListener, in integer coordinates relative to the bounds rectangle. setBounds sets the area
 * the crop must stay inside, and setCropRect and setAspectRatio place the crop within it. onTouch
 * picks a handle on ACTION_DOWN, then moves or resizes cropRect on each ACTION_MOVE, clamped to
 * bounds and to minSize. Each accepted edit calls notifyCropChanged and invalidate, so onDraw
 * repaints from cropRect. Touch events are also re-posted on the default EventBus as typed event
 * objects.
 */
package com.norvero.core.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import b.d.a.b.a0.Utils;
import app.editor.core.R;
import app.gl.math.PointF;
import app.editor.core.input.events.PointerDownEvent;
import app.editor.core.input.events.PointerUpEvent;
import app.editor.core.input.events.TouchDownEvent;
import app.editor.core.input.events.TouchMoveEvent;
import app.editor.core.input.events.TouchUpEvent;
import org.greenrobot.eventbus.EventBus;

public class CropView extends View implements View.OnTouchListener {

    /**
     * Receives the crop after each change, as a rectangle whose origin is bounds' top-left corner,
     * with every value truncated to whole pixels.
     */
    public interface CropListener {
        void onCropChanged(RectF newCrop);
    }

    /**
     * May be null, in which case notifyCropChanged reports nothing.
     */
    public CropListener listener;
    /**
     * Area the crop may occupy, in view coordinates; it starts equal to cropRect, so the first
     * setBounds call makes the crop fill the new bounds.
     */
    public RectF bounds = new RectF(0,0,1,1);
    /**
     * Current crop in view coordinates, the same space as bounds and touch positions; onDraw and
     * the touch code read and change it in place.
     */
    public RectF cropRect = new RectF(0,0,1,1);
    /**
     * One reused instance is handed to the listener on every notification, so its values change on
     * the next call.
     */
    public RectF tempRect = new RectF();
    /**
     * Shared by every drawing step in onDraw; each step resets the style, colour, width, path
     * effect and xfermode it relies on.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float pointRadius;
    /**
     * Distance in pixels from a handle point within which ACTION_DOWN grabs that handle.
     */
    public float pointTouchRadius;
    public int pointColor;
    /**
     * Stroke width of the handle brackets; the corner strokes are also offset outward by this
     * width or half of it so they sit outside the crop edge.
     */
    public float dragCornerLineWidth;
    public float dragCornerLineLength;

    public float lineWidth;
    public int lineColor;
    /**
     * Dash pattern for the crop border, built in the constructor with equal on and off lengths.
     */
    public DashPathEffect dashPathEffect;

    /**
     * Preset crop shapes, each holding width divided by height and a label string resource; FREE
     * has ratio 0, which setAspectRatio treats as no constraint.
     */
    public enum AspectRatio {
        FREE(0f, R.string.freeAR),
        _1X1(1f, R.string._1x1AR),
        _4X3(4f / 3f, R.string._4x3AR),
        _3X4(3f / 4f, R.string._3x4AR),
        _16X9(16f / 9f, R.string._16x9AR),
        _9X16(9f / 16f, R.string._9x16AR);

        public float ratio;
        public int labelRes;
        AspectRatio(float ratio, int labelRes) {
            this.ratio = ratio;
            this.labelRes = labelRes;
        }
    }

    /**
     * FREE lets each edge move on its own; any other value makes the resize code keep width
     * divided by height at the preset ratio.
     */
    public AspectRatio aspectRatio = AspectRatio.FREE;

    /**
     * Which part of the crop the current gesture drags; NONE means the whole rectangle is moved.
     */
    public enum DragHandle {
        NONE,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP_CENTER,
        BOTTOM_CENTER,
        LEFT_CENTER,
        RIGHT_CENTER
    }

    /**
     * Smallest side length the resize code allows, set to three times pointRadius.
     */
    public float minSize;
    public DragHandle dragHandle = DragHandle.NONE;
    /**
     * Latest ACTION_MOVE position; copied into lastTouchPoint after each move so the next delta is
     * measured from it.
     */
    public PointF touchPoint = new PointF();
    public PointF lastTouchPoint = new PointF();
    /**
     * When false, no handles are drawn or grabbed, but a touch inside the crop can still move it.
     */
    public boolean editingEnabled = true;
    /**
     * True while the current gesture is allowed to change the crop; set on ACTION_DOWN and cleared
     * on ACTION_UP or a second pointer going down.
     */
    public boolean rectMoving = true;

    public static final int DEFAULT_OVERLAY_COLOR = Color.parseColor("#A0000000");
    public int overlayColor = DEFAULT_OVERLAY_COLOR;
    /**
     * The CLEAR mode makes a drawn shape erase pixels, which onDraw uses to cut the crop area out
     * of the overlay.
     */
    public Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /**
     * Leaves the styled sizes at zero, attaches no touch listener and keeps the hardware layer.
     */
    public CropView(Context context) {
        super(context);
    }

    /**
     * Reads the CropView XML attributes and registers this view as its own touch listener.
     */
    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A software layer lets the CLEAR rectangle in onDraw erase only this view's own overlay
        // pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CropView,
                0, 0
        );

        // Dimension defaults are raw pixel counts, while the two drag-corner defaults are
        // converted from dp.
        pointRadius = a.getDimensionPixelSize(R.styleable.CropView_pointRadius, 5);
        pointTouchRadius = a.getDimensionPixelSize(R.styleable.CropView_pointTouchRadius, 7);
        pointColor = a.getColor(R.styleable.CropView_pointColor, 0xffffffff);
        overlayColor = a.getColor(R.styleable.CropView_cropColor, DEFAULT_OVERLAY_COLOR);

        lineWidth = a.getDimensionPixelSize(R.styleable.CropView_lineWidth, 1);
        lineColor = a.getColor(R.styleable.CropView_lineColor, 0xffffffff);

        dragCornerLineWidth = a.getDimensionPixelSize(R.styleable.CropView_dragCornerLineWidth, Utils.dpToPx(3));
        dragCornerLineLength = a.getDimensionPixelSize(R.styleable.CropView_dragCornerLineLength, Utils.dpToPx(12));
        // The attribute is read as an integer, and only the value 1 enables editing; with the
        // default, editing is on.
        editingEnabled = a.getInt(R.styleable.CropView_editingEnabled, 1) == 1;
        // With the default pointRadius of 5 px, the crop cannot shrink below 15 px.
        minSize = pointRadius*3;

        int dashWidth = a.getDimensionPixelSize(R.styleable.CropView_dashWidth, 4);
        // Equal dash and gap lengths; with the default of 4 px the border is drawn as 4 px on, 4
        // px off.
        dashPathEffect = new DashPathEffect(new float[] { dashWidth, dashWidth }, 0);

        setOnTouchListener(this);

        // The TypedArray is recycled only after every attribute has been read, since values cannot
        // be read from it afterwards.
        a.recycle();
    }

    public void setRectMovingEnabled(boolean enabled) {
    }

    public void setListener(CropListener listener) {
        this.listener = listener;
    }

    public void setEditingEnabled(boolean enabled) {
        editingEnabled = enabled;
    }

    /**
     * Converts cropRect to coordinates relative to bounds, truncating each value to an integer;
     * for example, crop (110.7, 50.2, 310.9, 250.5) inside bounds starting at (100, 40) is
     * reported as (10, 10, 210, 210).
     */
    public final void notifyCropChanged() {
        if(listener != null) {
            float left = (int) (cropRect.left - bounds.left);
            float top = (int) (cropRect.top - bounds.top);
            // Width and height are truncated separately and added to the truncated origin, so
            // right and bottom are not the truncated crop edges.
            tempRect.set(left, top, left + (int) cropRect.width(), top + (int) cropRect.height());
            listener.onCropChanged(tempRect);
        }
    }

    /**
     * Copies the values of crop, so the caller keeps its own rectangle; the crop is not clamped to
     * bounds here.
     */
    public void setCropRect(RectF crop) {
        cropRect.set(crop);
        notifyCropChanged();
        invalidate();
    }

    /**
     * Moves the crop to new bounds: a crop that exactly filled the old bounds fills the new ones,
     * and any other crop keeps its fractional insets from each side.
     */
    public void setBounds(RectF newBounds) {
        if(bounds.equals(cropRect)) {
            bounds.set(newBounds);
            cropRect.set(newBounds);
        } else {
            // Example: bounds (0, 0, 100, 100) and crop (10, 20, 90, 80) give insets 0.1, 0.2,
            // 0.1, 0.2; with new bounds (0, 0, 200, 300) the crop becomes (20, 60, 180, 240).
            float ow = bounds.width(), oh = bounds.height();
            RectF insets = new RectF(
                    (cropRect.left - bounds.left) / ow,
                    (cropRect.top - bounds.top) / oh,
                    (bounds.right - cropRect.right) / ow,
                    (bounds.bottom - cropRect.bottom) / oh
            );
            bounds.set(newBounds);
            ow = bounds.width();
            oh = bounds.height();
            cropRect.set(bounds.left + insets.left * ow, bounds.top + insets.top * oh,
                    bounds.right - insets.right * ow, bounds.bottom - insets.bottom * oh);
        }
        notifyCropChanged();
        invalidate();
    }

    /**
     * Paints, in order, the overlay with the crop cut out, the dashed border, the rule-of-thirds
     * grid and, only while editing, the handle marks.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The whole view is filled with the overlay first, so the clear step below has pixels to
        // erase.
        canvas.drawColor(overlayColor);

        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(clearXfermode);
        canvas.drawRect(cropRect, paint);

        // The xfermode must be cleared here, otherwise every later stroke would erase pixels as
        // well.
        paint.setXfermode(null);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setPathEffect(dashPathEffect);
        // Grown by half the stroke width on each side, so the dashed stroke lies outside the crop
        // instead of being centred on its edge.
        canvas.drawRect(
                cropRect.left - lineWidth/2,
                cropRect.top - lineWidth/2,
                cropRect.right + lineWidth/2,
                cropRect.bottom + lineWidth/2,
                paint);

        float w = cropRect.width();
        float h = cropRect.height();
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setPathEffect(null);
        // Two vertical and two horizontal lines at one third and two thirds of the crop, drawn
        // solid because the path effect was removed above.
        canvas.drawLine(cropRect.left + w * 0.33333334f, cropRect.top, cropRect.left + w * 0.33333334f, cropRect.bottom, paint);
        canvas.drawLine(cropRect.left + w * 0.6666667f, cropRect.top, cropRect.left + w * 0.6666667f, cropRect.bottom, paint);
        canvas.drawLine(cropRect.left, cropRect.top + h * 0.33333334f, cropRect.right, cropRect.top + h * 0.33333334f, paint);
        canvas.drawLine(cropRect.left, cropRect.top + h * 0.6666667f, cropRect.right, cropRect.top + h * 0.6666667f, paint);

        // Each corner gets an L-shaped bracket of one horizontal and one vertical stroke, placed
        // just outside the crop corner.
        if(editingEnabled) {
            paint.setColor(pointColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dragCornerLineWidth);
            paint.setPathEffect(null);

            // top left
            canvas.drawLine(
                    cropRect.left - dragCornerLineWidth,
                    cropRect.top - dragCornerLineWidth / 2,
                    cropRect.left + dragCornerLineLength,
                    cropRect.top - dragCornerLineWidth / 2,
                    paint
            );
            canvas.drawLine(
                    cropRect.left - dragCornerLineWidth / 2,
                    cropRect.top - dragCornerLineWidth / 2,
                    cropRect.left - dragCornerLineWidth / 2,
                    cropRect.top + dragCornerLineLength,
                    paint
            );

            // top right
            canvas.drawLine(
                    cropRect.right + dragCornerLineWidth,
                    cropRect.top - dragCornerLineWidth / 2,
                    cropRect.right - dragCornerLineLength,
                    cropRect.top - dragCornerLineWidth / 2,
                    paint
            );
            canvas.drawLine(
                    cropRect.right + dragCornerLineWidth / 2,
                    cropRect.top,
                    cropRect.right + dragCornerLineWidth / 2,
                    cropRect.top + dragCornerLineLength,
                    paint
            );

            // bottom right
            canvas.drawLine(
                    cropRect.right + dragCornerLineWidth,
                    cropRect.bottom + dragCornerLineWidth / 2,
                    cropRect.right - dragCornerLineLength,
                    cropRect.bottom + dragCornerLineWidth / 2,
                    paint
            );
            canvas.drawLine(
                    cropRect.right + dragCornerLineWidth / 2,
                    cropRect.bottom,
                    cropRect.right + dragCornerLineWidth / 2,
                    cropRect.bottom - dragCornerLineLength,
                    paint
            );

            // bottom left
            canvas.drawLine(
                    cropRect.left - dragCornerLineWidth,
                    cropRect.bottom + dragCornerLineWidth / 2,
                    cropRect.left + dragCornerLineLength,
                    cropRect.bottom + dragCornerLineWidth / 2,
                    paint
            );
            canvas.drawLine(
                    cropRect.left - dragCornerLineWidth / 2,
                    cropRect.bottom,
                    cropRect.left - dragCornerLineWidth / 2,
                    cropRect.bottom - dragCornerLineLength,
                    paint
            );

            // Short bars of dragCornerLineLength centred on the middle of each side mark the four
            // edge handles that onTouch also tests.
            canvas.drawLine(
                    cropRect.centerX() - dragCornerLineLength / 2,
                    cropRect.top,
                    cropRect.centerX() + dragCornerLineLength / 2,
                    cropRect.top,
                    paint
            );

            canvas.drawLine(
                    cropRect.centerX() - dragCornerLineLength / 2,
                    cropRect.bottom,
                    cropRect.centerX() + dragCornerLineLength / 2,
                    cropRect.bottom,
                    paint
            );

            canvas.drawLine(
                    cropRect.left,
                    cropRect.centerY() - dragCornerLineLength / 2,
                    cropRect.left,
                    cropRect.centerY() + dragCornerLineLength / 2,
                    paint
            );

            canvas.drawLine(
                    cropRect.right,
                    cropRect.centerY() - dragCornerLineLength / 2,
                    cropRect.right,
                    cropRect.centerY() + dragCornerLineLength / 2,
                    paint
            );
        }
    }

    /**
     * Hit-tests on ACTION_DOWN, applies each ACTION_MOVE delta to cropRect according to the
     * grabbed handle, and ends the drag on ACTION_UP or a second pointer going down. Returning
     * true for these actions keeps this view receiving the rest of the gesture; any other action
     * returns false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        float touchX = ev.getX();
        float touchY = ev.getY();

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Recorded even when nothing is grabbed, because the first ACTION_MOVE measures
                // its delta from here.
                lastTouchPoint.x = touchX;
                lastTouchPoint.y = touchY;
                if(editingEnabled) {
                    // Corners are tested before edge centres and the first match wins, so on a
                    // crop smaller than twice pointTouchRadius a touch near both selects the
                    // corner.
                    if (lastTouchPoint.distanceTo(cropRect.left, cropRect.top) <= pointTouchRadius)
                        dragHandle = DragHandle.TOP_LEFT;
                    else if (lastTouchPoint.distanceTo(cropRect.right, cropRect.top) <= pointTouchRadius)
                        dragHandle = DragHandle.TOP_RIGHT;
                    else if (lastTouchPoint.distanceTo(cropRect.left, cropRect.bottom) <= pointTouchRadius)
                        dragHandle = DragHandle.BOTTOM_LEFT;
                    else if (lastTouchPoint.distanceTo(cropRect.right, cropRect.bottom) <= pointTouchRadius)
                        dragHandle = DragHandle.BOTTOM_RIGHT;
                    else if (lastTouchPoint.distanceTo(cropRect.centerX(), cropRect.top) <= pointTouchRadius)
                        dragHandle = DragHandle.TOP_CENTER;
                    else if (lastTouchPoint.distanceTo(cropRect.centerX(), cropRect.bottom) <= pointTouchRadius)
                        dragHandle = DragHandle.BOTTOM_CENTER;
                    else if (lastTouchPoint.distanceTo(cropRect.left, cropRect.centerY()) <= pointTouchRadius)
                        dragHandle = DragHandle.LEFT_CENTER;
                    else if (lastTouchPoint.distanceTo(cropRect.right, cropRect.centerY()) <= pointTouchRadius)
                        dragHandle = DragHandle.RIGHT_CENTER;
                    else
                        dragHandle = DragHandle.NONE;
                } else {
                    dragHandle = DragHandle.NONE;
                }
                // A touch outside every handle and outside the crop starts no drag, and that
                // ACTION_DOWN is not posted to the bus.
                rectMoving = dragHandle != DragHandle.NONE || cropRect.contains(touchX, touchY);
                if(rectMoving) {
                    // forward the touch to the event bus
                    postTouchEvent(ev);
                }
                return true;
            }
            // ACTION_MOVE is posted to the bus even when no drag is active, unlike ACTION_DOWN.
            case MotionEvent.ACTION_MOVE: {
                if(rectMoving) {
                    touchPoint.x = touchX;
                    touchPoint.y = touchY;
                    // Deltas are taken from the previous move, not from the first touch, so each
                    // step is applied on top of the crop as already clamped.
                    float dx = touchPoint.x - lastTouchPoint.x;
                    float dy = touchPoint.y - lastTouchPoint.y;
                    switch (dragHandle) {
                        // Moves without resizing: on each axis, a step that would cross a bound
                        // pins that edge to it and keeps the size. Example: left 5, dx -10 and
                        // bounds.left 0 give left 0 and right 0 + w.
                        case NONE: {
                            float w = cropRect.width();
                            float h = cropRect.height();
                            if (cropRect.left + dx < bounds.left) {
                                cropRect.left = bounds.left;
                                cropRect.right = cropRect.left + w;
                            } else if (cropRect.right + dx > bounds.right) {
                                cropRect.right = bounds.right;
                                cropRect.left = cropRect.right - w;
                            } else {
                                cropRect.left += dx;
                                cropRect.right += dx;
                            }
                            if (cropRect.top + dy < bounds.top) {
                                cropRect.top = bounds.top;
                                cropRect.bottom = cropRect.top + h;
                            } else if (cropRect.bottom + dy > bounds.bottom) {
                                cropRect.bottom = bounds.bottom;
                                cropRect.top = cropRect.bottom - h;
                            } else {
                                cropRect.top += dy;
                                cropRect.bottom += dy;
                            }
                            break;
                        }
                        // In FREE mode each dragged edge is clamped to bounds and then pushed back
                        // if the side fell below minSize, while the opposite edges stay put.
                        case TOP_LEFT: {
                            if (aspectRatio == AspectRatio.FREE) {
                                cropRect.left = Utils.clamp(cropRect.left + dx, bounds.left, bounds.right);
                                cropRect.top = Utils.clamp(cropRect.top + dy, bounds.top, bounds.bottom);
                                if (cropRect.width() < minSize)
                                    cropRect.left = cropRect.right - minSize;
                                if (cropRect.height() < minSize)
                                    cropRect.top = cropRect.bottom - minSize;
                            } else {
                                float newLeft, newTop, w, h;
                                float ratio = aspectRatio.ratio;
                                // With a preset ratio, the larger of the two deltas drives and the
                                // other is derived from it. Example at 4:3: dx -8 and dy -2 give
                                // dy = -8 / (4/3) = -6, so both edges move outward together.
                                if(Math.abs(dx) > Math.abs(dy)) {
                                    dy = dx / ratio;
                                } else {
                                    dx = dy * ratio;
                                }
                                newLeft = cropRect.left + dx;
                                newTop = cropRect.top + dy;
                                w = cropRect.width();
                                h = cropRect.height();

                                // After clamping, the edge that was clipped by more than 0.001 has
                                // its partner recomputed from the w or h read before clamping, so
                                // the ratio holds against the bound.
                                cropRect.left = Utils.clamp(newLeft, bounds.left, bounds.right);
                                cropRect.top = Utils.clamp(newTop, bounds.top, bounds.bottom);
                                if (Math.abs(newLeft - cropRect.left) > 0.001f) {
                                    cropRect.top = cropRect.bottom - w / ratio;
                                } else if (Math.abs(newTop - cropRect.top) > 0.001f) {
                                    cropRect.left = cropRect.right - h * ratio;
                                }
                                w = cropRect.width();
                                h = cropRect.height();
                                // The minimum applies to whichever side is longer, and the other
                                // side is rebuilt from the ratio; when w equals h, neither branch
                                // runs.
                                if (w > h && w < minSize) {
                                    cropRect.left = cropRect.right - minSize;
                                    h = cropRect.width() / ratio;
                                    cropRect.top = cropRect.bottom - h;
                                } else if (w < h && h < minSize) {
                                    cropRect.top = cropRect.bottom - minSize;
                                    w = cropRect.height() * ratio;
                                    cropRect.left = cropRect.right - w;
                                }
                            }
                            break;
                        }
                        // For this corner, dragging outward means dx grows while dy shrinks, so
                        // the derived delta takes the opposite sign.
                        case TOP_RIGHT: {
                            if (aspectRatio == AspectRatio.FREE) {
                                cropRect.right = Utils.clamp(cropRect.right + dx, bounds.left, bounds.right);
                                cropRect.top = Utils.clamp(cropRect.top + dy, bounds.top, bounds.bottom);
                                if (cropRect.width() < minSize)
                                    cropRect.right = cropRect.left + minSize;
                                if (cropRect.height() < minSize)
                                    cropRect.top = cropRect.bottom - minSize;
                            } else {
                                float ratio = aspectRatio.ratio;
                                if(Math.abs(dx) > Math.abs(dy)) {
                                    dy = -dx / ratio;
                                } else {
                                    dx = -dy * ratio;
                                }
                                // The ratio-keeping clamp and minimum-size steps for this corner
                                // are in resizeTopRight.
                                resizeTopRight(dx, dy, ratio);
                            }
                            break;
                        }
                        // As at the top right, the derived delta takes the opposite sign, since
                        // left moving outward means bottom moving down.
                        case BOTTOM_LEFT: {
                            if (aspectRatio == AspectRatio.FREE) {
                                cropRect.left = Utils.clamp(cropRect.left + dx, bounds.left, bounds.right);
                                cropRect.bottom = Utils.clamp(cropRect.bottom + dy, bounds.top, bounds.bottom);
                                if (cropRect.width() < minSize)
                                    cropRect.left = cropRect.right - minSize;
                                if (cropRect.height() < minSize)
                                    cropRect.bottom = cropRect.top + minSize;
                            } else {
                                float ratio = aspectRatio.ratio;
                                if(Math.abs(dx) > Math.abs(dy)) {
                                    dy = -dx / ratio;
                                } else {
                                    dx = -dy * ratio;
                                }
                                resizeBottomLeft(dx, dy, ratio);
                            }
                            break;
                        }
                        // At this corner both deltas grow the crop with the same sign, so the
                        // derived delta is not negated.
                        case BOTTOM_RIGHT: {
                            if (aspectRatio == AspectRatio.FREE) {
                                cropRect.right = Utils.clamp(cropRect.right + dx, bounds.left, bounds.right);
                                cropRect.bottom = Utils.clamp(cropRect.bottom + dy, bounds.top, bounds.bottom);
                                if (cropRect.width() < minSize)
                                    cropRect.right = cropRect.left + minSize;
                                if (cropRect.height() < minSize)
                                    cropRect.bottom = cropRect.top + minSize;
                            } else {
                                float ratio = aspectRatio.ratio;
                                if (Math.abs(dx) > Math.abs(dy)) {
                                    dy = dx / ratio;
                                } else {
                                    dx = dy * ratio;
                                }
                                resizeBottomRight(dx, dy, ratio);
                            }
                            break;
                        }
                        // In ratio mode an edge handle is turned into a corner drag that also
                        // moves the right edge.
                        case TOP_CENTER: {
                            if(aspectRatio == AspectRatio.FREE) {
                                cropRect.top = Utils.clamp(cropRect.top + dy, bounds.top, bounds.bottom);
                                if (cropRect.height() < minSize)
                                    cropRect.top = cropRect.bottom - minSize;
                            } else {
                                float ratio = aspectRatio.ratio;
                                // Example at 16:9: dy -9 raises the top by 9 and gives dx = 16,
                                // widening to the right.
                                resizeTopRight(-dy * ratio, dy, ratio);
                            }
                            break;
                        }
                        case BOTTOM_CENTER: {
                            if(aspectRatio == AspectRatio.FREE) {
                                cropRect.bottom = Utils.clamp(cropRect.bottom + dy, bounds.top, bounds.bottom);
                                if (cropRect.height() < minSize)
                                    cropRect.bottom = cropRect.top + minSize;
                            } else {
                                float ratio = aspectRatio.ratio;
                                // Moving the bottom down by dy also widens the crop to the right
                                // by dy * ratio.
                                resizeBottomRight(dy * ratio, dy, ratio);
                            }
                            break;
                        }
                        case LEFT_CENTER: {
                            if(aspectRatio == AspectRatio.FREE) {
                                cropRect.left = Utils.clamp(cropRect.left + dx, bounds.left, bounds.right);
                                if (cropRect.width() < minSize)
                                    cropRect.left = cropRect.right - minSize;
                            } else {
                                float ratio = aspectRatio.ratio;
                                // The left edge resizes through the bottom-left corner: at 4:3, dx
                                // -4 gives dy = 3, so the bottom drops by 3.
                                resizeBottomLeft(dx, -dx / ratio, ratio);
                            }
                            break;
                        }
                        case RIGHT_CENTER: {
                            if(aspectRatio == AspectRatio.FREE) {
                                cropRect.right = Utils.clamp(cropRect.right + dx, bounds.left, bounds.right);
                                if (cropRect.width() < minSize)
                                    cropRect.right = cropRect.left + minSize;
                            } else {
                                float ratio = aspectRatio.ratio;
                                // The right edge resizes through the top-right corner, so widening
                                // also raises the top by dx / ratio.
                                resizeTopRight(dx, -dx / ratio, ratio);
                            }
                            break;
                        }
                    }
                    // Updated only while a drag is active, which keeps deltas from accumulating
                    // across a gesture that moves nothing.
                    lastTouchPoint.set(touchPoint);
                    notifyCropChanged();
                    invalidate();
                }
                postTouchEvent(ev);
                return true;
            }
            // A second pointer going down ends the drag the same way a lift does, so pinch
            // gestures never resize the crop.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN: {
                postTouchEvent(ev);
                dragHandle = DragHandle.NONE;
                rectMoving = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the event in the class matching its action and posts it on the EventBus. Actions other
     * than the five listed are not posted.
     */
    public final void postTouchEvent(MotionEvent ev) {
        EventBus ebus = EventBus.getDefault();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ebus.post(new TouchDownEvent(ev));
                break;
            }
            case MotionEvent.ACTION_UP: {
                ebus.post(new TouchUpEvent(ev));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                ebus.post(new TouchMoveEvent(ev));
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                ebus.post(new PointerDownEvent(ev));
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                ebus.post(new PointerUpEvent(ev));
                break;
            }
        }
    }

    /**
     * Moves the bottom-right corner by the given deltas under a fixed ratio, while left and top
     * stay fixed. A coordinate clipped by bounds has its partner rebuilt from the w or h read at
     * entry. The longer side is then held at minSize or more.
     */
    public final void resizeBottomRight(float dx, float dy, float ratio) {
        float w = cropRect.width();
        float h = cropRect.height();
        float newRight = cropRect.right + dx;
        float newBottom = cropRect.bottom + dy;
        cropRect.right = Utils.clamp(newRight, bounds.left, bounds.right);
        cropRect.bottom = Utils.clamp(newBottom, bounds.top, bounds.bottom);
        // The 0.001 tolerance treats a change below that as unclamped, so small float rounding
        // does not trigger the correction.
        if (Math.abs(newRight - cropRect.right) > 0.001f) {
            cropRect.bottom = cropRect.top + w / ratio;
        }
        else if (Math.abs(newBottom - cropRect.bottom) > 0.001f) {
            cropRect.right = cropRect.left + h * ratio;
        }
        w = cropRect.width();
        h = cropRect.height();
        if (w > h && w < minSize) {
            cropRect.right = cropRect.left + minSize;
            h = cropRect.width() / ratio;
            cropRect.bottom = cropRect.top + h;
        } else if (w < h && h < minSize) {
            cropRect.bottom = cropRect.top + minSize;
            w = cropRect.height() * ratio;
            cropRect.right = cropRect.left + w;
        }
    }

    /**
     * Same steps as resizeBottomRight with left and bottom as the moving edges. Here both clamp
     * checks run in turn, so a clamp on left updates h before the bottom check uses it.
     */
    public final void resizeBottomLeft(float dx, float dy, float ratio) {
        float w = cropRect.width();
        float h = cropRect.height();
        float newLeft = cropRect.left + dx;
        float newBottom = cropRect.bottom + dy;
        cropRect.left = Utils.clamp(newLeft, bounds.left, bounds.right);
        cropRect.bottom = Utils.clamp(newBottom, bounds.top, bounds.bottom);
        if (Math.abs(newLeft - cropRect.left) > 0.001f) {
            h = w / ratio;
            cropRect.bottom = cropRect.top + h;
        }
        if (Math.abs(newBottom - cropRect.bottom) > 0.001f) {
            cropRect.left = cropRect.right - h * ratio;
        }
        w = cropRect.width();
        h = cropRect.height();
        if (w > h && w < minSize) {
            cropRect.left = cropRect.right - minSize;
            h = cropRect.width() / ratio;
            cropRect.bottom = cropRect.top + h;
        } else if (w < h && h < minSize) {
            cropRect.bottom = cropRect.top + minSize;
            w = cropRect.height() * ratio;
            cropRect.left = cropRect.right - w;
        }
    }

    /**
     * Same steps as resizeBottomRight with right and top moving, while left and bottom stay fixed.
     */
    public final void resizeTopRight(float dx, float dy, float ratio) {
        float w = cropRect.width();
        float h = cropRect.height();
        float newRight = cropRect.right + dx;
        float newTop = cropRect.top + dy;
        cropRect.right = Utils.clamp(newRight, bounds.left, bounds.right);
        cropRect.top = Utils.clamp(newTop, bounds.top, bounds.bottom);
        if (Math.abs(newRight - cropRect.right) > 0.001f) {
            cropRect.top = cropRect.bottom - w / ratio;
        } else if (Math.abs(newTop - cropRect.top) > 0.001f) {
            cropRect.right = cropRect.left + h * ratio;
        }
        w = cropRect.width();
        h = cropRect.height();
        if (w > h && w < minSize) {
            cropRect.right = cropRect.left + minSize;
            h = cropRect.width() / ratio;
            cropRect.top = cropRect.bottom - h;
        } else if (w < h && h < minSize) {
            cropRect.top = cropRect.bottom - minSize;
            w = cropRect.height() * ratio;
            cropRect.right = cropRect.left + w;
        }
    }

    /**
     * Makes the crop as tall as the given bounds and centres a width of height * ar, truncated to
     * an integer, horizontally; the result may be wider than the bounds.
     */
    public final void centerFitHeight(RectF bounds, float ar) {
        cropRect.top = bounds.top;
        cropRect.bottom = bounds.bottom;
        // Example: bounds (0, 0, 1000, 600) with ar 1 give width 600, so left = 200 and right =
        // 800.
        float w2 = (int) (cropRect.height() * ar);
        cropRect.left = bounds.left + (bounds.width() - w2) / 2f;
        cropRect.right = cropRect.left + w2;
    }

    /**
     * Makes the crop as wide as the given bounds and centres a height of width / ar, truncated to
     * an integer, vertically; the result may be taller than the bounds.
     */
    public final void centerFitWidth(RectF bounds, float ar) {
        cropRect.left = bounds.left;
        cropRect.right = bounds.right;
        float h2 = (int) (cropRect.width() / ar);
        cropRect.top = bounds.top + (bounds.height() - h2) / 2f;
        cropRect.bottom = cropRect.top + h2;
    }

    /**
     * Stores the preset, then reshapes the crop for it: a fixed ratio gives the largest centred
     * crop of that ratio that fits in bounds, and FREE either keeps the crop or resets it to
     * bounds.
     */
    public void setAspectRatio(AspectRatio ar) {
        RectF b = bounds;
        aspectRatio = ar;
        float ratio = ar.ratio;
        // The stored aspectRatio is already updated before any branch, so later drags use the new
        // mode even when the crop is left unchanged.
        if (ratio <= 0 && editingEnabled) {
            // FREE ratio while editing: keep the current crop
        } else if (ratio <= 0) {
            // FREE ratio without editing: crop to the full bounds
            cropRect.set(b);
            notifyCropChanged();
            invalidate();
        } else {
            // A crop whose width divided by height is already within 0.001 of the ratio is left as
            // it is, with no notification or redraw.
            if (!(Math.abs(cropRect.width() / cropRect.height() - ratio) > 0.001f))
                return;
            float bw = b.width();
            float bh = b.height();
            // Fits the shorter side of bounds first and switches to the other fit if the result
            // overflows. Example: bounds 1000 by 600 at 16:9 first give width 1066, which is too
            // wide, so centerFitWidth gives height 562 with top at 19.
            if (bw <= bh) {
                centerFitWidth(b, ratio);
                if (cropRect.height() > bh) {
                    centerFitHeight(b, ratio);
                }
            } else {
                centerFitHeight(b, ratio);
                if (cropRect.width() > bw) {
                    centerFitWidth(b, ratio);
                }
            }
            // Notifies and redraws only after the fit steps, so the listener never sees the
            // intermediate fit that overflowed.
            notifyCropChanged();
            invalidate();
        }
    }

}
