/*
 * Each constant pairs an AdjustParams key with a float range and a string resource. The fields are
 * final and set only by the constructor, so the table below is the single place to change a range.
 * Most adjustments span -100 to 100.
 */
package app.effect.adjust;

import com.norvero.glitchy.R;

import java.io.Serializable;

/**
 * One adjustment of the adjust effect: the parameter it is stored under, the range its slider
 * maps onto, and its title.
 */
public enum AdjustmentType implements Serializable {
    EXPOSURE(AdjustParams.AdjustParamKey.EXPOSURE, -100.0f, 100.0f, R.string.exposure),
    CONTRAST(AdjustParams.AdjustParamKey.CONTRAST, -100.0f, 100.0f, R.string.contrast),
    SATURATION(AdjustParams.AdjustParamKey.SATURATION, -100.0f, 100.0f, R.string.saturation),
    HIGHLIGHTS(AdjustParams.AdjustParamKey.HIGHLIGHTS, -100.0f, 100.0f, R.string.highlights),
    SHADOWS(AdjustParams.AdjustParamKey.SHADOWS, -100.0f, 100.0f, R.string.shadows),
    WARMTH(AdjustParams.AdjustParamKey.WARMTH, -100.0f, 100.0f, R.string.warmth),
    /**
     * CURVES alone spans 0 to 1 and is stored under APPLY_CURVES rather than a key of its own
     * name.
     */
    CURVES(AdjustParams.AdjustParamKey.APPLY_CURVES, 0.0f, 1.0f, R.string.curves),
    /**
     * FADE_AMOUNT and SHARPEN start at 0, so their values never go negative.
     */
    FADE_AMOUNT(AdjustParams.AdjustParamKey.FADE_AMOUNT, 0.0f, 100.0f, R.string.fade),
    BRIGHTNESS(AdjustParams.AdjustParamKey.BRIGHTNESS, -100.0f, 100.0f, R.string.brightness),
    SHARPEN(AdjustParams.AdjustParamKey.SHARPEN, 0.0f, 100.0f, R.string.sharpen);

    public final AdjustParams.AdjustParamKey key;
    public final float minValue;
    public final float maxValue;
    public final int titleRes;

    /**
     * Stores the four values as given; nothing checks that minValue is below maxValue.
     */
    AdjustmentType(AdjustParams.AdjustParamKey key, float minValue, float maxValue, int titleRes) {
        this.key = key;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.titleRes = titleRes;
    }
}
