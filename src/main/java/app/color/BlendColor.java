package app.color;

import android.graphics.Color;

/**
 * A colour as four float channels in [0, 1]. The no-argument form is transparent black (alpha 0).
 */
public class BlendColor {
    public float red;
    public float green;
    public float blue;
    public float alpha;

    public BlendColor() {
    }

    public BlendColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public BlendColor(int color) {
        setColor(color);
    }

    public BlendColor(BlendColor other) {
        set(other);
    }

    public void set(BlendColor other) {
        red = other.red;
        green = other.green;
        blue = other.blue;
        alpha = other.alpha;
    }

    /** Takes the channels of an ARGB colour int. */
    public void setColor(int color) {
        red = Color.red(color) / 255f;
        green = Color.green(color) / 255f;
        blue = Color.blue(color) / 255f;
        alpha = Color.alpha(color) / 255f;
    }
}
