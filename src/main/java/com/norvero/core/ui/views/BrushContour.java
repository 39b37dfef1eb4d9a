/*
 * Overlay view that outlines a brush as paired light and dark circles around a point. The outline
 * can be lifted above that point by an offset, and a small dot then marks the point itself. Each
 * setter stores one value and invalidates, and onDraw reads all of them.
 */
package com.norvero.core.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.R;
import app.effect.command.EraserEffect.BrushType;
import app.gl.math.PointF;

public class BrushContour extends View {
    /**
     * setPos replaces y outright, while setOffset adds the change in offset to it, so the result
     * depends on call order. setPos(p) then setOffset(20) puts the ring at p.y and the dot at p.y
     * + 20. setOffset(20) then setPos(p) puts the ring at p.y - 20 and the dot at p.y.
     */
    public PointF position = new PointF();

    public BrushType  brushType = BrushType.SOFT;
    public float      brushWidth;
    public float      cursorRadius;
    public float      radius  = 100;
    public float      offset  = 0;
    public float      avgColorRadius = 1.0f;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int color = Color.argb(63, 255, 255, 255);

    public static final int LIGHT_COLOR = Color.argb(190, 255, 255, 255);
    public static final int DARK_COLOR  = Color.argb(190, 0, 0, 0);

    public BrushContour(Context context) {
        super(context);
    }

    public BrushContour(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
            attrs,
            R.styleable.BrushContour,
            0, 0
        );
        // The width is both the stroke width and the inset of each dark circle from its light one.
        // With radius 100 and width 4, the light ring is at 100 and the dark ring at 96, drawn
        // side by side.
        brushWidth   = a.getDimensionPixelSize(R.styleable.BrushContour_brushContourWidth, 4);
        cursorRadius = a.getDimensionPixelSize(R.styleable.BrushContour_cursorOffsetRadius, 10);
        a.recycle();
    }

    @Override
    public void onDraw (Canvas canvas) {
        paint.setColor(color);
        paint.setStrokeWidth(brushWidth);

        // Ordinal 1 first fills a light disc with a dark disc inside it at avgColorRadius, then
        // falls through to draw the same ring as ordinal 0. Any other ordinal draws no ring.
        switch (brushType.ordinal()) {
            case 1:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(LIGHT_COLOR);
                canvas.drawCircle(position.x, position.y - offset, avgColorRadius, paint);
                paint.setColor(DARK_COLOR);
                canvas.drawCircle(position.x, position.y - offset, avgColorRadius - brushWidth, paint);
                // fall-through
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(LIGHT_COLOR);
                canvas.drawCircle(position.x, position.y - offset, radius, paint);
                paint.setColor(DARK_COLOR);
                canvas.drawCircle(position.x, position.y - offset, radius - brushWidth, paint);
                break;
            default:
                break;
        }

        // The dot at the unshifted point is drawn only for a positive offset.
        if (offset > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(LIGHT_COLOR);
            canvas.drawCircle(position.x, position.y, cursorRadius, paint);
            paint.setColor(DARK_COLOR);
            canvas.drawCircle(position.x, position.y, cursorRadius - brushWidth, paint);
        }
    }

    public void setAVGColorRadius(float radius) {
        avgColorRadius = radius;
        invalidate();
    }

    public void setBrushType(BrushType brushType) {
        this.brushType = brushType;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setOffset(float offset) {
        // Example: moving the offset from 0 to 30 raises y by 30, and a later move to 10 lowers it
        // by 20.
        position.y += -this.offset + offset;
        this.offset = offset;
        invalidate();
    }

    public void setPos(PointF pos) {
        position.set(pos);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
