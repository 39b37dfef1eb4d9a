package app.color;

import androidx.core.graphics.ColorUtils;

import app.slider.SliderType;

/**
 * A colour as hue (0..360), saturation and lightness (0..1), as ColorUtils.colorToHSL gives them.
 */
public class HslColor {
    public float hue;
    public float saturation;
    public float lightness;

    public HslColor() {
    }

    public HslColor(float hue, float saturation, float lightness) {
        this.hue = hue;
        this.saturation = saturation;
        this.lightness = lightness;
    }

    public HslColor(HslColor other) {
        this(other.hue, other.saturation, other.lightness);
    }

    public void setComponent(SliderType type, float value) {
        switch (type) {
            case HUE:
                hue = value;
                break;
            case SATURATION:
                saturation = value;
                break;
            case LIGHTNESS:
                lightness = value;
                break;
        }
    }

    /** The opaque colour int (the inverse of ColorUtils.colorToHSL). */
    public int toColor() {
        return ColorUtils.HSLToColor(new float[]{hue, saturation, lightness});
    }
}
