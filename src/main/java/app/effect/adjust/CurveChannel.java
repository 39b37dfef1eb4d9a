/*
 * Ties each tone curve channel to the AdjustParams key that holds its CurveSettings and to a
 * packed color value.
 */
package app.effect.adjust;

/**
 * Defines the channels available for tone curve adjustment ("curve types")
 */
public enum CurveChannel {
    RED (AdjustParams.AdjustParamKey.RED_CURVE, 0xffff0000),
    GREEN (AdjustParams.AdjustParamKey.GREEN_CURVE, 0xff00ff00),
    BLUE (AdjustParams.AdjustParamKey.BLUE_CURVE, 0xff0000ff),
    LUMINANCE (AdjustParams.AdjustParamKey.LUMINANCE_CURVE, 0xffffffff);

    /**
     * The key under which AdjustParams stores this channel's curve.
     */
    public AdjustParams.AdjustParamKey curveParam;
    public int color;

    CurveChannel(AdjustParams.AdjustParamKey curveParam, int color) {
        this.curveParam = curveParam;
        this.color = color;
    }
}
