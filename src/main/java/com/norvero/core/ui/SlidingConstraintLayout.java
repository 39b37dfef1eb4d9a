/*
 * ConstraintLayout that stores horizontal and vertical offsets as fractions of its own width and
 * height and turns them into translation. While a dimension is still 0, the setter keeps the
 * fraction and registers one pre-draw listener. applyXFraction and applyYFraction unregister that
 * listener, clear the field and run the setter again with the stored fraction. If the size is
 * still 0 at that point, the setter schedules a new listener.
 */
package com.norvero.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.XPreDrawListener;
import app.ui.YPreDrawListener;

/**
 * A version of ConstraintLayout that supports notion of xFraction and yFraction for
 * sliding views around appropriately.
 */
public class SlidingConstraintLayout extends ConstraintLayout {
    public float xFraction = 0;
    public float yFraction = 0;
    /**
     * Non-null only while a deferred X update is waiting for a width; the null test in
     * setXFraction keeps at most one registered.
     */
    public ViewTreeObserver.OnPreDrawListener xPreDrawListener = null;

    public ViewTreeObserver.OnPreDrawListener yPreDrawListener = null;

    public SlidingConstraintLayout(Context context) {
        super(context);
    }

    public SlidingConstraintLayout(Context context,  AttributeSet attribs) {
        super(context, attribs);
    }

    public boolean applyXFraction() {
        // The listener is removed and the field cleared before the setter runs again, so a view
        // that is still unsized gets a fresh registration instead of a stale one. The true result
        // lets a pre-draw pass go ahead.
        getViewTreeObserver().removeOnPreDrawListener(xPreDrawListener);
        xPreDrawListener = null;
        setXFraction(xFraction);

        return true;
    }

    public boolean applyYFraction() {
        getViewTreeObserver().removeOnPreDrawListener(yPreDrawListener);
        yPreDrawListener = null;
        setYFraction(yFraction);

        return true;
    }

    public float getXFraction() {
        return xFraction;
    }

    public float getYFraction() {
        return yFraction;
    }

    public void setXFraction (float xFraction) {
        this.xFraction = xFraction;
        if (getWidth() == 0) {
            if (xPreDrawListener == null) {
                xPreDrawListener = new XPreDrawListener(this);
                getViewTreeObserver().addOnPreDrawListener(xPreDrawListener);
            }
        } else {
            // Example: width 400 and fraction -0.5 give translationX -200, shifting the view left
            // by half its width.
            float translation = getWidth() * xFraction;
            setTranslationX(translation);
        }
    }

    public void setYFraction(float yFraction) {
        this.yFraction = yFraction;
        if (getHeight() == 0) {
            if (yPreDrawListener == null) {
                yPreDrawListener = new YPreDrawListener(this);
                getViewTreeObserver().addOnPreDrawListener(yPreDrawListener);
            }
        } else {
            // Example: height 300 and fraction 1 give translationY 300, a full height down.
            float translation = getHeight() * yFraction;
            setTranslationY(translation);
        }
    }

}
