/*
 * SeekBar whose track shows a bar filled outward from its centre. A background bar spans the
 * track, and a fill runs from the centre toward the right when progress is above half of max, or
 * toward the left when below. The standard SeekBar drawing then runs on top.
 */
package com.norvero.core.ui.views;

import androidx.appcompat.widget.AppCompatSeekBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.R;

public class StartPointSlider extends AppCompatSeekBar {
    public Rect progressRect = new Rect();
    public Paint paint = new Paint();
    public int progressBackgroundColor;
    public int progressColor;
    public int progressHeight;


    public StartPointSlider(Context context) {
        this(context, null);
    }

    /**
     * Only the two-argument constructor, also reached from the one-argument one, reads the styled
     * attributes; this one leaves height and colors at 0.
     */
    public StartPointSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StartPointSlider(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressRect = new Rect();
        paint = new Paint();

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.StartPointSlider,
                0, 0);

        // The default height is 2dp, which is 6px at a density of 3.
        progressHeight = a.getDimensionPixelOffset(R.styleable.StartPointSlider_progressHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        progressColor = a.getColor(R.styleable.StartPointSlider_progressColor, Color.WHITE);
        progressBackgroundColor = a.getColor(R.styleable.StartPointSlider_progressBackgroundColor, Color.GRAY);
        a.recycle();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        getMax();
        // Integer halving, so a max of 100 gives 50; progress exactly at the middle draws no fill.
        int middle = getMax() / 2;
        int paddingLeft = getPaddingStart();
        int paddingRight = getPaddingEnd();

        progressRect.set(
                paddingLeft + getThumbOffset(),
                getHeight() / 2 - progressHeight / 2,
                getWidth() - getThumbOffset() - paddingRight,
                getHeight() / 2 + progressHeight / 2);
        paint.setColor(progressBackgroundColor);
        canvas.drawRect(progressRect, paint);


        if (getProgress() > middle) {
            // Integer math multiplies before dividing. With width 400, right padding 20, progress
            // 75 and max 100, the right edge is 200 + 180 * 25 / 50 = 290.
            progressRect.set(
                    getWidth() / 2,
                    getHeight() / 2 - progressHeight / 2,
                    getWidth() / 2 + (getWidth() / 2 - paddingRight) * (getProgress() - middle) / middle,
                    getHeight() / 2 + progressHeight / 2);
            paint.setColor(progressColor);
            canvas.drawRect(progressRect, paint);
        }

        if (getProgress() < middle) {
            // The mirror of the right-hand fill. With width 400, left padding 20, progress 25 and
            // max 100, the left edge is 200 - 180 * 25 / 50 = 110.
            progressRect.set(
                    getWidth() / 2 - (getWidth() / 2 - paddingLeft) * (middle - getProgress()) / middle,
                    getHeight() / 2 - progressHeight / 2,
                    getWidth() / 2,
                    getHeight() / 2 + progressHeight / 2);
            paint.setColor(progressColor);
            canvas.drawRect(progressRect, paint);
        }

        // Drawn last, so the standard thumb sits above the custom bars.
        super.onDraw(canvas);
    }

}
