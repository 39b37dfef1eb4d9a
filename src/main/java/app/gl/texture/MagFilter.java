/*
 * Maps the magnification filter choices to the GLES20 constants held in glValue.
 */
package app.gl.texture;

import android.opengl.GLES20;

public enum MagFilter {
    NEAREST(GLES20.GL_NEAREST),
    LINEAR(GLES20.GL_LINEAR);

    public final int glValue;

    MagFilter(int glValue) {
        this.glValue = glValue;
    }
}
