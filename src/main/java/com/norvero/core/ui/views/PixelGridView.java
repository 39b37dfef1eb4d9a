/*
 * Draws a grid of lines over bounds at gridSize spacing, hidden below 10px and fading in up to
 * opaque at 50px. bounds and gridSize are public fields set from outside, and nothing in this view
 * invalidates when they change.
 */
package com.norvero.core.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import b.d.a.b.a0.Utils;

public class PixelGridView extends View {

    public Paint   gridPaint       = new Paint();
    public int     gridStrokeWidth = 1;
    public RectF   bounds          = new RectF();
    public int     gridColor       = Color.parseColor("#444444");
    public float   gridSize;

    public PixelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PixelGridView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas c) {
        // This also covers the default gridSize of 0, so the loops never divide by zero.
        if (gridSize < 10f)
            return;

        gridPaint.setStrokeWidth(gridStrokeWidth);
        gridPaint.setColor(gridColor);

        // From 10 to 50px the alpha comes from Utils.mapRange scaled to 0 to 255. At 50px and above the
        // grid is opaque.
        if (gridSize < 50f) {
            float a = Utils.mapRange(10, 50, 0, 1, gridSize);

            // The cast truncates the scaled alpha toward zero.
            gridPaint.setAlpha((int)(255 * a));
        } else {
            gridPaint.setAlpha(255);
        }

        // Lines go at left + i * gridSize while i is below width / gridSize. A width of 100 and a
        // size of 30 give offsets 0, 30, 60 and 90, while a width of 90 draws 0, 30 and 60, with
        // no line on the right edge.
        for (int i = 0; i < bounds.width() / gridSize; ++i) {
            float x = i;

            c.drawLine(bounds.left + x * gridSize,  bounds.top,
                       bounds.left + x * gridSize,  bounds.bottom,
                       gridPaint);
        }

        for (int j = 0; j < bounds.height() / gridSize; ++j) {
            float y = j;

            c.drawLine(bounds.left,  bounds.top + y * gridSize,
                       bounds.right, bounds.top + y * gridSize,
                       gridPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
