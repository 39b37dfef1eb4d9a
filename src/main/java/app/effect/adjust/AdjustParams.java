/*
 * Stores every adjustment setting in the inherited values map, keyed by AdjustParamKey. It holds
 * one float per slider, a CurveSettings per curve channel, the curve on/off flag, the active
 * channel and the shadows tint. The constructor calls reset(), so a new instance already has all
 * of these filled. The typed getters rely on that and cast the stored objects directly.
 */
package app.effect.adjust;

import app.color.BlendColor;
import app.effect.EffectState;

public class AdjustParams extends EffectState<AdjustParams.AdjustParamKey> {

    public enum AdjustParamKey {
        CONTRAST,
        SHADOWS,
        HIGHLIGHTS,
        EXPOSURE,
        SATURATION,
        WARMTH,
        FADE_AMOUNT,
        BRIGHTNESS,
        SHARPEN,
        SHADOWS_TINT_COLOR,
        APPLY_CURVES,
        ACTIVE_CURVE_TYPE,
        RED_CURVE,
        GREEN_CURVE,
        BLUE_CURVE,
        LUMINANCE_CURVE
    }

    public AdjustParams() {
        reset();
    }

    /**
     * Convenience method to retrieve an adjustment value.
     *
     * @param adj the adjustment to look up
     * @return The adjustment value
     */
    public float getValue(AdjustmentType adj) {
        // Unboxes the stored Float, so a key with no value would throw a NullPointerException.
        return (Float) getValue(adj.key);
    }

    /**
     * Convenience method to retrieve a curve
     *
     * @param channel the channel whose curve is wanted
     * @return  The stored {@link CurveSettings}
     */
    public CurveSettings getCurve(CurveChannel channel) {
        // Reads the key tied to the channel; for example, RED reads RED_CURVE.
        return (CurveSettings) getValue(channel.curveParam);
    }

    public CurveChannel getActiveCurve() {
        return (CurveChannel) getValue(AdjustParamKey.ACTIVE_CURVE_TYPE);
    }

    public void setActiveCurve(CurveChannel channel) {
        values.put(AdjustParamKey.ACTIVE_CURVE_TYPE, channel);
    }

    public void setApplyCurves(boolean applyCurves) {
        values.put(AdjustParamKey.APPLY_CURVES, applyCurves);
    }

    @Override
    public String getName() {
        return "adjustEffect";
    }

    @Override
    public EffectState<AdjustParamKey> copy() {
        // The new instance is reset first, then each entry is overwritten with this instance's
        // values.
        AdjustParams copy = new AdjustParams();
        for (AdjustmentType adj : AdjustmentType.values()) {
            // CURVES has no float value; the curve data is copied per channel below.
            if (adj == AdjustmentType.CURVES) {
                continue;
            }
            copy.values.put(adj.key, getValue(adj));
        }
        for (CurveChannel channel : CurveChannel.values()) {
            // Curves are cloned through the copy constructor, so editing the copy's curve points
            // or computed table never changes this instance.
            copy.values.put(channel.curveParam, new CurveSettings(getCurve(channel)));
        }
        copy.setApplyCurves((Boolean) getValue(AdjustParamKey.APPLY_CURVES));
        copy.setActiveCurve(getActiveCurve());
        copy.values.put(AdjustParamKey.SHADOWS_TINT_COLOR,
                new BlendColor((BlendColor) getValue(AdjustParamKey.SHADOWS_TINT_COLOR)));
        return copy;
    }

    @Override
    public void reset() {
        for (AdjustmentType adj : AdjustmentType.values()) {
            if (adj == AdjustmentType.CURVES) {
                continue;
            }
            // Sliders default to 0, which applyEffect maps to neutral factors such as contrast 1,
            // shadows 1 and saturation 1.
            values.put(adj.key, 0.0f);
        }
        for (CurveChannel channel : CurveChannel.values()) {
            // Each channel gets its own default CurveSettings, with heights evenly spaced at 0,
            // 25, 50, 75 and 100.
            values.put(channel.curveParam, new CurveSettings());
        }
        this.setApplyCurves(false);
        // Curves start disabled, with luminance as the selected channel.
        this.setActiveCurve(CurveChannel.LUMINANCE);
        values.put(AdjustParamKey.SHADOWS_TINT_COLOR, new BlendColor());
    }
}
