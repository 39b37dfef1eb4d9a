/*
 * Maps the texture wrap modes, clamping at the edge or tiling, to their GLES20 constants in
 * glValue.
 */
package app.gl.texture;

import android.opengl.GLES20;

public enum TextureWrap {
    CLAMP_TO_EDGE(GLES20.GL_CLAMP_TO_EDGE),
    REPEAT(GLES20.GL_REPEAT);

    public final int glValue;

    TextureWrap(int glValue) {
        this.glValue = glValue;
    }
}
