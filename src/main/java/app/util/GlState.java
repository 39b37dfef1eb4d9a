/*
 * Sets GL blending from three arguments, with restoreBlend as the default: additive equation, ONE
 * for the source and ONE_MINUS_SRC_ALPHA for the destination.
 */
package app.util;

import android.opengl.GLES20;

import app.color.BlendColor;

/**
 * The blend state the editor draws with by default (premultiplied alpha over), and the constant
 * blend colour last given to GL, which callers keep in step with glBlendColor.
 */
public final class GlState {
    public static final BlendColor blendColor = new BlendColor();

    private GlState() {
    }

    public static void setBlend(int equation, int srcFactor, int dstFactor) {
        // Blending is switched on every time, so a caller that disabled it gets it back on the
        // next set.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendEquation(equation);
        GLES20.glBlendFunc(srcFactor, dstFactor);
    }

    public static void restoreBlend() {
        setBlend(GLES20.GL_FUNC_ADD, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
