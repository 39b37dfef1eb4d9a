/*
 * Horizontal slider for one HSL component. It draws that component's gradient on a track from a
 * one-row bitmap and places a white thumb at a position from 0 to 1. Touches move the position
 * and, when a listener is set, cast it to TextEditFragment and push the value into the fragment's
 * shared color, its saturation and lightness sliders and its edit text color. setColor and
 * updatePosition bring the position back in line with the stored color.
 */
package com.norvero.core.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.R;
import app.color.HslColor;
import app.slider.SliderType;
import app.textedit.TextEditFragment;
import b.d.a.b.a0.Utils;

public class HSLSlider extends View implements View.OnTouchListener {

    public interface HSLValueListener {
    }

    public float trackHalfHeight = 2.5f;
    public float thumbRadius     = 5.0f;

    public SliderType sliderType = SliderType.HUE;

    public HslColor color = new HslColor(0, 0.5f, 0.5f);

    public float position = 0;

    public RectF trackRect = new RectF();
    public Bitmap gradientBitmap;
    public Paint  paint    = new Paint();
    public HSLValueListener valueListener;

    public HSLSlider(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
            attrs,
            R.styleable.HSLSlider,
            0, 0);

        sliderType = SliderType.values()[a.getInt(R.styleable.HSLSlider_sliderType, 0)];

        // The attribute gives the full track height; for example, 5px gives a half-height of 2.5
        // above and below the centre line.
        trackHalfHeight = a.getDimension(R.styleable.HSLSlider_sliderHeight, 5.0f) / 2.0f;
        thumbRadius     = a.getDimension(R.styleable.HSLSlider_thumbRadius, 5.0f);
        a.recycle();

        // The hue thumb starts at the left edge and the others at the middle, matching the 0 hue
        // and 0.5 saturation and lightness of the initial color.
        position = sliderType == SliderType.HUE ? 0 : 0.5f;

        paint.setAntiAlias(true);

        buildGradient();

        setOnTouchListener(this);
    }

    public HSLSlider(Context context) {
        super(context);

        setOnTouchListener(this);

        paint.setAntiAlias(true);

        buildGradient();
    }

    public final void buildGradient() {
        // 361 samples give one per degree from 0 to 360 inclusive, and 101 give one per percent.
        // Example: i 180 of 361 gives fraction 0.5, which is hue 180.
        int     numberOfSamples = sliderType == SliderType.HUE ? 361 : 101;
        int[]   colors          = new int[numberOfSamples];

        // The hue gradient uses fixed mid saturation and lightness, so it does not follow the
        // current color. The other gradients vary only their own component, starting from the
        // current color.
        HslColor c = sliderType == SliderType.HUE ? new HslColor(0, 0.5f, 0.5f) : new HslColor(color);

        for (int i = 0; i < numberOfSamples; ++i) {
            float fraction = (float)i / ((float)(numberOfSamples - 1));

            switch (sliderType.ordinal()) {
                case 0: c.hue        = fraction * 360; break;
                case 1: c.saturation = fraction;       break;
                case 2: c.lightness  = fraction;       break;
            }

            colors[i] = c.toColor();
        }

        // The strip is one pixel high and is stretched over trackRect in onDraw.
        gradientBitmap = Bitmap.createBitmap(colors, numberOfSamples, 1, Bitmap.Config.ARGB_8888);
    }

    public void updatePosition() {
        if (sliderType != SliderType.HUE) {
            // Maps the stored component to 0..1; hue is divided by 360, so 90 degrees gives 0.25.
            position = sliderType == SliderType.SATURATION ? color.saturation : color.lightness;
        } else {
            position = color.hue / 360.f;
        }
    }

    public float getHue() {
        return color.hue;
    }

    public float getLightness() {
        return color.lightness;
    }

    public float getSaturation() {
        return color.saturation;
    }

    public SliderType getSliderType() {
        return sliderType;
    }

    // TouchEvent handler
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The thumb centre runs from x0 to xMax, so the whole thumb stays inside the padding.
        // Position is the Utils.clamp result divided by that span, e.g. x0 10 and xMax 210 give a span
        // of 200.
        float x0 = getPaddingLeft() + thumbRadius;
        float xMax = getWidth()  - getPaddingRight() - thumbRadius;

        float deltaX = xMax - x0;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A touch at x 60 gives 50/200 = 0.25; touches past either end pin the position to
                // 0 or 1.
                position = Utils.clamp(event.getX() - x0, 0, deltaX) / deltaX;

                if (valueListener != null) {
                    // Hue is reported in degrees, so position 0.25 becomes 90; saturation and
                    // lightness stay in 0..1.
                    float v      = sliderType == SliderType.HUE ? position * 360.f : position;

                    // the listener is the text edit screen: keep its other sliders and the text color in step
                    TextEditFragment fragment = (TextEditFragment) valueListener;

                    if (getSliderType() == SliderType.HUE) {
                        float lightness = fragment.hslColor.lightness;
                        // a hue shows nothing at black or white, so move to a visible tone
                        if (lightness == 0.0f || lightness == 1.0f) {
                            fragment.lightnessSlider.setLightness(0.5f);
                            fragment.saturationSlider.setLightness(0.5f);
                            HslColor current = fragment.hslColor;
                            current.lightness = 0.5f;
                            // Zero saturation also hides the hue, so saturation goes to full on
                            // both sliders and on the shared color.
                            if (current.saturation == 0.0f) {
                                fragment.lightnessSlider.setSaturation(1.0f);
                                fragment.saturationSlider.setSaturation(1.0f);
                                fragment.hslColor.saturation = 1.0f;
                            }
                            // Positions are recomputed from the colors just changed, so the thumbs
                            // jump to the new values.
                            fragment.lightnessSlider.updatePosition();
                            fragment.saturationSlider.updatePosition();
                        }
                    }

                    HSLSlider saturationSlider = fragment.saturationSlider;
                    SliderType changedType = getSliderType();
                    // Every sibling slider of a different type takes the new component and
                    // rebuilds its gradient. Moving the hue slider, for example, rebuilds both the
                    // saturation and lightness gradients, while a slider of the changed type keeps
                    // its own gradient.
                    if (saturationSlider.sliderType != changedType) {
                        saturationSlider.color.setComponent(changedType, v);
                        saturationSlider.buildGradient();
                        saturationSlider.invalidate();
                    }

                    HSLSlider lightnessSlider = fragment.lightnessSlider;
                    SliderType changedType1 = getSliderType();
                    if (lightnessSlider.sliderType != changedType1) {
                        lightnessSlider.color.setComponent(changedType1, v);
                        lightnessSlider.buildGradient();
                        lightnessSlider.invalidate();
                    }

                    // The shared color is updated last, then applied to the text and stored in the
                    // presenter's text parameters.
                    fragment.hslColor.setComponent(getSliderType(), v);
                    int newColor = fragment.hslColor.toColor();
                    fragment.editText.setTextColor(newColor);
                    fragment.presenter.textParams.color = newColor;
                }

                invalidate();
                break;
            default:
                break;
        }

        // Consuming every event, including ACTION_DOWN, keeps the following move events coming to
        // this view.
        return true;
    }

    @Override
    public void onDraw(Canvas c) {
        float px = getPaddingLeft() + thumbRadius;
        float mx = getWidth()  - getPaddingRight() - thumbRadius;
        // The inverse of the touch mapping: position 0.25 with px 10 and mx 210 gives a thumb at x
        // 60.
        float sx = (mx - px) * position + px;
        float y  = (float)getHeight() / 2.f;

        c.drawColor(Color.TRANSPARENT);

        trackRect.set(px, y - trackHalfHeight, mx, y + trackHalfHeight);
        c.drawBitmap(gradientBitmap, null, trackRect, paint);

        paint.setColor(Color.WHITE);

        c.drawCircle(sx, y, thumbRadius, paint);
    }

    public void setColor(HslColor color) {
        this.color.hue = color.hue;
        this.color.saturation = color.saturation;
        this.color.lightness = color.lightness;

        // Only saturation and lightness gradients depend on the color, so the hue gradient is not
        // rebuilt.
        if (sliderType != SliderType.HUE) {
            buildGradient();

            position = sliderType == SliderType.SATURATION ? this.color.saturation : this.color.lightness;
        } else {
            position = this.color.hue / 360.f;
        }

        invalidate();
    }

    public void setHue(float hue) {
        // These component setters change the stored color only, with no gradient rebuild, position
        // update or redraw; onTouch follows them with updatePosition.
        color.hue = hue;
    }

    public void setLightness(float lightness) {
        color.lightness = lightness;
    }

    public void setOnHSLValueChangeListener(HSLValueListener listener) {
        valueListener = listener;
    }

    public void setSaturation(float saturation) {
        color.saturation = saturation;
    }
}
