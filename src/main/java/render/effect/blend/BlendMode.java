/*
 * Blend modes; each ordinal is sent to the shader as u_Mode.
 */
package render.effect.blend;

public enum BlendMode {
    NORMAL,
    DARKEN,
    MULTIPLY,
    LIGHTEN,
    SCREEN,
    OVERLAY,
    SOFT_LIGHT,
    HARD_LIGHT,
    PIN_LIGHT
}
