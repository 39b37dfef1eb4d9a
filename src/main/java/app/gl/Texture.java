/*
 * Wraps a GL 2D texture id together with its size, format, filter and wrap settings and a
 * reference count. Each constructor creates an id, allocates empty storage or uploads a bitmap,
 * applies the parameters and then unbinds. release() deletes the GL texture only when the count
 * reaches zero. bind() and unbind() change the current 2D binding on the active unit.
 */
package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.gl.texture.MagFilter;
import app.gl.texture.MinFilter;
import app.gl.texture.TextureFormat;
import app.gl.texture.TextureWrap;

public class Texture {
    public int textureId = -1;
    public int width = -1;
    public int height = -1;
    /**
     * Starts at 1, so one release() deletes the texture; if the count is raised to 2, the first
     * release only brings it to 1 and the second deletes it.
     */
    public int refCount = 1;
    public TextureFormat format = TextureFormat.DEFAULT;
    public MinFilter minFilter = MinFilter.LINEAR;
    public MagFilter magFilter = MagFilter.LINEAR;
    public TextureWrap wrapS = TextureWrap.CLAMP_TO_EDGE;
    public TextureWrap wrapT = TextureWrap.CLAMP_TO_EDGE;

    public Texture(int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];

        this.width = width;
        this.height = height;
        allocate();
    }

    public Texture(Bitmap bitmap) {
        // The format is always DEFAULT here, and the bitmap's pixels are uploaded with
        // format.glFormat.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        bind();
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, format.glFormat, bitmap, 0);
        applyParams();
        unbind();
    }

    public Texture(int width, int height, TextureFormat format) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];

        this.format = format;
        this.width = width;
        this.height = height;
        allocate();
    }

    public final void allocate() {
        bind();
        // Passing null allocates storage of the texture's size and format without filling it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format.internalFormat, width, height, 0, format.glFormat, format.glType, null);
        applyParams();
        unbind();
    }

    public void bind() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    }

    public void release() {
        refCount--;
        // Once the texture is deleted, textureId is -1, so further calls only lower refCount and
        // never delete again.
        if (textureId == -1 || refCount != 0) {
            return;
        }
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = -1;
        width = -1;
        height = -1;
    }

    /**
     * Changes to the filter or wrap fields take effect only when this runs again with the texture
     * bound.
     */
    public final void applyParams() {
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapS.glValue);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapT.glValue);

        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter.glValue);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter.glValue);
    }

    public void unbind() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
