/*
 * Maps colour attachment slots 0 to 3 to their GLES30 constants; ordinal() equals the attachment
 * index, so ATTACHMENT2 has ordinal 2.
 */
package app.gl.types;

import android.opengl.GLES30;

/**
 * Colour attachment points of a framebuffer, in index order.
 */
public enum AttachmentPoint {
    ATTACHMENT0(GLES30.GL_COLOR_ATTACHMENT0),
    ATTACHMENT1(GLES30.GL_COLOR_ATTACHMENT1),
    ATTACHMENT2(GLES30.GL_COLOR_ATTACHMENT2),
    ATTACHMENT3(GLES30.GL_COLOR_ATTACHMENT3);

    public final int value;

    AttachmentPoint(int value) {
        this.value = value;
    }
}
