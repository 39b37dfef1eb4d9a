/*
 * Draws a tone-curve editor inside a rectangle set by setDrawRect: a grid of five labelled
 * columns, a dashed diagonal, and the curve computed from a CurveSettings. A vertical drag inside
 * the rectangle changes the CurveSettings point of the column where the touch began, clamps it to
 * 0..100, redraws and notifies the listener. onTouch turns raw MotionEvents into BEGAN, CHANGED
 * and ENDED phases for handleTouchPhase, using touchActive and readyForTouch so that only a
 * single-finger touch starting inside the rectangle edits the curve. Nothing is drawn until
 * setDrawRect supplies a size, and dragging needs setCurveValues first.
 */
package com.norvero.glitchy.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.norvero.glitchy.R;

import app.effect.adjust.CurveSettings;

public class CurveView extends View implements View.OnTouchListener {

    /**
     * Five columns: each value labels its column, and the column index plus one selects the point
     * a drag edits.
     */
    public static final float[] gridValues = {0.0f, 0.25f, 0.5f, 0.75f, 1.0f};
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dashes of 5 px drawn, 5 px skipped, with no phase offset.
     */
    public DashPathEffect dashEffect = new DashPathEffect(new float[] {5f, 5f}, 0f);
    public Path diagonalPath = new Path();
    public Path curvePath = new Path();

    public int gridColor;
    public int diagonalColor;
    public int labelColor;
    public int curveColor = Color.WHITE;
    public float gridStrokeWidth;
    public float curveStrokeWidth;
    public float labelTextSize;
    public float labelOffset; // how much offset from the bottom of the drawing area to draw the labels at
    public float drawLeft = 0.0f;
    public float drawTop = 0.0f;
    /**
     * -1 means not yet set; onDraw returns at once until setDrawRect gives non-negative sizes.
     */
    public float drawWidth = -1.0f;
    public float drawHeight = -1.0f;
    public OnValueChangeListener valueListener;

    public int activeSegment = 0; // grid segment number for active control point (0 = none, 1..N)
    public CurveSettings curveValues;
    /**
     * Cleared once a down event is taken and set again on up or cancel, so a further down cannot
     * start a second drag in between.
     */
    public boolean readyForTouch = true;
    public boolean touchActive = false;
    /**
     * The y of the previous event; each CHANGED step measures its delta from it.
     */
    public float lastTouchY;

    public Typeface typeface;

    public interface OnValueChangeListener {
        void onValueChanged();
    }

    /**
     * This constructor reads no attributes: stroke widths, text size and label offset stay 0,
     * grid, diagonal and label colours stay 0 (transparent), and no touch listener is attached.
     */
    public CurveView(Context context) {
        super(context);
    }

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CurveView, 0, 0);

        // The fallbacks are in pixels.
        gridStrokeWidth = a.getDimension(R.styleable.CurveView_gridWidth, 4.0f);
        curveStrokeWidth = a.getDimension(R.styleable.CurveView_lineWidth, 4.0f);
        labelTextSize = a.getDimension(R.styleable.CurveView_labelTextSize, 10.0f);
        labelOffset = a.getDimension(R.styleable.CurveView_labelBottomOffset, 2.0f);
        gridColor = a.getColor(R.styleable.CurveView_gridColor, Color.WHITE);
        diagonalColor = a.getColor(R.styleable.CurveView_midLineColor, Color.WHITE);
        labelColor = a.getColor(R.styleable.CurveView_labelColor, Color.WHITE);
        // -1 when the attribute is absent; typeface then stays null and the paint uses the default
        // typeface.
        int typeId = a.getResourceId(R.styleable.CurveView_typeface, -1);
        if (typeId != -1) {
            typeface = ResourcesCompat.getFont(context, typeId);
        }
        // A TypedArray must be recycled after its values are read.
        a.recycle();

        this.setOnTouchListener(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if ((drawWidth < 0) || (drawHeight < 0)) return;


        // Fill guides
        canvas.drawColor(0);
        // From here on, coordinates are relative to the top-left of the draw rectangle.
        canvas.translate(drawLeft, drawTop);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        // Interior grid
        linePaint.setColor(gridColor);
        linePaint.setStrokeWidth(gridStrokeWidth);
        linePaint.setPathEffect(null);
        // Label text
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(typeface);

        // Example: drawWidth 500 gives colW 100; lines go at x = 100, 200, 300 and 400 (none at
        // the edges), and labels are centred at 50, 150, 250, 350 and 450.
        float colW = drawWidth / gridValues.length;
        float bottom = drawHeight;
        for (int ii = 0; ii < gridValues.length; ++ii) {
            if (ii > 0) {
                canvas.drawLine(colW * ii, 0.0f, colW * ii, bottom, linePaint);
            }
            canvas.drawText(
                    String.valueOf(gridValues[ii]),
                    (colW * ii) + (colW / 2.0f), bottom - labelOffset,
                    labelPaint);
        }

        // Diagonal line from bottom left to top right
        linePaint.setStrokeWidth(curveStrokeWidth);
        linePaint.setColor(diagonalColor);
        linePaint.setPathEffect(dashEffect);
        diagonalPath.reset();
        // Goes from the rectangle's bottom-left corner to its top-right corner, marking the
        // identity mapping.
        diagonalPath.moveTo(0.0f, bottom);
        diagonalPath.lineTo(drawWidth, 0.0f);
        canvas.drawPath(diagonalPath, linePaint);

        // Tone curve
        if (curveValues != null) {
            // The result is read as x,y pairs scaled by the rectangle's size, with y flipped
            // because canvas y grows downward; e.g. the pair (0.5, 0.75) in a 400 by 200 rectangle
            // maps to (200, 50), and a trailing odd value is skipped.
            float[] curveData = curveValues.computeCurve();
            linePaint.setPathEffect(null);
            linePaint.setColor(curveColor);
            curvePath.reset();
            for (int ii = 0; ii < (curveData.length / 2); ++ii) {
                if (ii == 0) {
                    curvePath.moveTo(curveData[ii * 2] * drawWidth, (1.0f - curveData[(ii * 2) + 1]) * drawHeight);
                } else {
                    curvePath.lineTo(curveData[ii * 2] * drawWidth, (1.0f - curveData[(ii * 2) + 1]) * drawHeight);
                }
            }
            canvas.drawPath(curvePath, linePaint);
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        valueListener = listener;
    }

    public void setCurveColor(int color) {
        curveColor = color;
    }

    public void setCurveValues(CurveSettings cs) {
        curveValues = cs;
    }

    /**
     * The rectangle is in view coordinates; invalidate schedules a redraw with it.
     */
    public void setDrawRect(RectF rect) {
        drawLeft = rect.left;
        drawTop = rect.top;
        drawWidth = rect.width();
        drawHeight = rect.height();
        this.invalidate();
    }

    public enum TouchPhase {
        BEGAN,
        CHANGED,
        ENDED
    };

    public final void handleTouchPhase(TouchPhase phase, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (phase) {
            case BEGAN: {
                // Leaves an active selection in place, so a BEGAN during a drag does not switch
                // points.
                if (activeSegment == 0) {
                    float segmentWidth = drawWidth / gridValues.length;
                    // Example: drawLeft 20 and drawWidth 500 give segmentWidth 100, so x = 270
                    // gives floor(1 + 2.5) = 3, the mid tones; x exactly at the right edge, 520,
                    // gives 6, which no case matches, so that drag changes no point.
                    activeSegment = (int) Math.floor(1.f + (x - drawLeft)/segmentWidth);
                }
            }
            break;

            case CHANGED: {
                // Apply vertical motion to the selected control point
                float change = lastTouchY - y;
                // Scaled by 1/8 and capped at +2 upward only; moving up 24 px gives 2, moving down
                // 40 px gives -5.
                change = Math.min(2.0f, change / 8.0f);
                switch (activeSegment) {
                    case 1: {
                        // Adjust shadows
                        curveValues.shadowsPoint = Math.max(0.0f, Math.min(100.0f, curveValues.shadowsPoint + change));
                    }
                    break;
                    case 2: {
                        // Adjust quarter tones
                        curveValues.quarterPoint = Math.max(0.0f, Math.min(100.0f, curveValues.quarterPoint + change));
                    }
                    break;
                    case 3: {
                        // Adjust mid tones
                        curveValues.midPoint = Math.max(0.0f, Math.min(100.0f, curveValues.midPoint + change));
                    }
                    break;
                    case 4: {
                        // Adjust 3/4 tones
                        curveValues.threeQuarterPoint = Math.max(0.0f, Math.min(100.0f, curveValues.threeQuarterPoint + change));
                    }
                    break;
                    case 5: {
                        // Adjust highlights
                        curveValues.highlightsPoint = Math.max(0.0f, Math.min(100.0f, curveValues.highlightsPoint + change));
                    }
                    break;
                }

                // Redraws and notifies after every CHANGED step, even when activeSegment matched
                // no point.
                this.invalidate();

                if (valueListener != null) {
                    valueListener.onValueChanged();
                }

                // Stored after applying, so the next step's delta is measured from this event.
                lastTouchY = y;
            }
            break;

            case ENDED: {
                // Clears the selection so the next BEGAN picks a column again.
                activeSegment = 0;
            }
            break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // When one finger is touching the screen, advance processing.
                if (event.getPointerCount() == 1) {

                    // Update control point immediately.
                    if (readyForTouch && (!touchActive)) {
                        float x = event.getX();
                        float y = event.getY();
                        lastTouchY = y;
                        // Bounds are inclusive and in view coordinates, the same frame
                        // handleTouchPhase uses.
                        if ((x >= drawLeft) && (x <= drawLeft + drawWidth) && (y >= drawTop) && (y <= drawTop + drawHeight)) {
                            touchActive = true;
                        }
                        // Cleared even for a touch outside the rectangle, so no drag can start
                        // until that touch ends.
                        readyForTouch = false;
                        if (touchActive) {
                            handleTouchPhase(TouchPhase.BEGAN, event);
                        }
                    }
                }
                else if (touchActive) {
                    // More than one finger is touching the screen.
                    // Cancel any relocation of the control point
                    handleTouchPhase(TouchPhase.ENDED, event);
                    // A second finger cancels the drag and resets both flags, so the next
                    // single-finger down can start afresh.
                    readyForTouch = true;
                    touchActive = false;
                }
            }
            // Every branch returns true, so the view keeps receiving the rest of the gesture.
            return true;
            case MotionEvent.ACTION_MOVE: {
                if (touchActive) {
                    handleTouchPhase(TouchPhase.CHANGED, event);
                }
            }
            return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // ACTION_POINTER_UP also lands here, so lifting any finger ends the drag.
                if (touchActive) {
                    handleTouchPhase(TouchPhase.ENDED, event);
                    touchActive = false;
                }
                readyForTouch = true;
            }
            return true;
        }

        return true;
    }
}
