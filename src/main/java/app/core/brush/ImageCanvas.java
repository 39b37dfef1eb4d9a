package app.core.brush;

import android.graphics.Bitmap;

import app.effect.EffectRegistry;
import app.gl.Framebuffer;
import app.gl.Texture;
import app.gl.texture.TextureFormat;

/**
 * A layer backed by a GL texture with a framebuffer around it. Built on the GL thread. The
 * document's canvas is one too: the layers are drawn into its framebuffer.
 */
public class ImageCanvas extends BrushState {
    public Texture texture;
    public Framebuffer framebuffer;

    /** A layer holding the picture, uploaded as its texture. */
    public ImageCanvas(EffectRegistry registry, Bitmap bitmap) {
        this(registry, new Texture(bitmap));
    }

    /** An empty canvas of the given size. */
    public ImageCanvas(EffectRegistry registry, int width, int height) {
        this(registry, new Texture(width, height, TextureFormat.DEFAULT));
    }

    public ImageCanvas(EffectRegistry registry, Texture texture) {
        super(registry, texture.width, texture.height);
        this.texture = texture;
        framebuffer = new Framebuffer();
        framebuffer.initDefault();
        framebuffer.setTexture(texture);
        ready = true;
    }

    /** Reads the framebuffer back into a bitmap. */
    public Bitmap render() {
        return framebuffer.toBitmap();
    }

    @Override
    public void release() {
        // The framebuffer releases its attached texture with it.
        framebuffer.release();
        super.release();
    }
}
