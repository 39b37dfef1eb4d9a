/*
 * Bundles the three GLES30 values that a texture allocation or upload needs: internalFormat for
 * storage, and glFormat with glType for the source pixels.
 */
package app.gl.texture;

import android.opengl.GLES30;

/**
 * Storage of a texture: the sized internal format, and the format and type of its pixel data.
 * MASK keeps one channel (red).
 */
public enum TextureFormat {
    DEFAULT(GLES30.GL_RGBA8, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE),
    MASK(GLES30.GL_R8, GLES30.GL_RED, GLES30.GL_UNSIGNED_BYTE),
    /**
     * IMAGE holds the same three values as DEFAULT; only the constant differs.
     */
    IMAGE(GLES30.GL_RGBA8, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE);

    public final int internalFormat;
    public final int glFormat;
    public final int glType;

    TextureFormat(int internalFormat, int glFormat, int glType) {
        this.internalFormat = internalFormat;
        this.glFormat = glFormat;
        this.glType = glType;
    }
}
