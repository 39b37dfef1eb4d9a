/*
 * Sources to blend with; the ordinal is passed as u_BlendType.
 */
package render.effect.blend;

public enum BlendType {
    TEXTURE,
    COLOR;
}
