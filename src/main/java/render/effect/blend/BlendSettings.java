/*
 * Holds blend parameters in the base state's values map under Property keys, read back through
 * casting getters. Defaults are opaque white, NORMAL mode, COLOR type and no preset; choosing a
 * preset also sets the color and mode.
 */
package render.effect.blend;

import app.color.BlendColor;
import app.effect.EffectState;

public class BlendSettings extends EffectState<BlendSettings.Property> {
    public BlendSettings() {
        BlendColor blendColor = new BlendColor(1f, 1f, 1f, 1f);

        this.values.put(Property.COLOR, blendColor);
        setBlendMode(BlendMode.NORMAL);
        setBlendType(BlendType.COLOR);
        setColorBlendPreset(null);
    }

    @Override
    public EffectState<Property> copy() {
        BlendSettings newSettings = new BlendSettings();
        // The new object's own color is filled through set rather than being given this object's
        // BlendColor.
        newSettings.getColor().set(getColor());
        newSettings.setBlendType(getBlendType());
        newSettings.setBlendMode(getBlendMode());
        // Because the preset is applied last, a non-null preset overwrites the copied red, green,
        // blue and mode with the preset's, keeping only the copied alpha.
        newSettings.setColorBlendPreset(getColorBlendPreset());
        return newSettings;
    }

    @Override
    public String getName() {
        return "blendEffect";
    }

    /**
     * Repeats the constructor's defaults, so a change to one belongs in both.
     */
    @Override
    public void reset() {
        BlendColor blendColor = new BlendColor(1f, 1f, 1f, 1f);

        this.values.put(Property.COLOR, blendColor);
        setBlendMode(BlendMode.NORMAL);
        setBlendType(BlendType.COLOR);
        setColorBlendPreset(null);
    }

    public BlendMode getBlendMode() {
        return (BlendMode) getValue(Property.BLEND_MODE);
    }

    public void setBlendMode(BlendMode value) {
        values.put(Property.BLEND_MODE, value);
    }

    public BlendType getBlendType() {
        return (BlendType) getValue(Property.BLEND_TYPE);
    }

    public void setBlendType(BlendType value) {
        values.put(Property.BLEND_TYPE, value);
    }

    public BlendColor getColor() {
        return (BlendColor) getValue(Property.COLOR);
    }

    public BlendPreset getColorBlendPreset() {
        return (BlendPreset) getValue(Property.COLOR_BLEND_PRESET);
    }

    /**
     * A null value only clears the property and leaves the color and mode as they were.
     */
    public void setColorBlendPreset(BlendPreset value) {
        values.put(Property.COLOR_BLEND_PRESET, value);
        if (value != null) {
            // take the preset's color but keep the current alpha
            BlendColor color = getColor();
            float alpha = color.alpha;
            // Example: current alpha 0.5 and preset color (1, 0, 0, 1) give (1, 0, 0, 0.5).
            color.set(value.color);
            color.alpha = alpha;
            setBlendMode(value.blendMode);
        }
    }

    public enum Property {
        COLOR,
        COLOR_BLEND_PRESET,
        BLEND_TYPE,
        BLEND_MODE
    }

}
