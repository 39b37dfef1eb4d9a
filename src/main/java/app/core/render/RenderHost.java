/*
 * Declares the hooks a GL renderer invokes on its host: setup, surface readiness and size, drawing
 * one texture with projection and model matrices, render requests and queueing work onto the GL
 * thread.
 */
package app.core.render;

import android.graphics.RectF;

import app.gl.Texture;
import app.gl.math.Mat4;

/**
 * What GlRenderer calls back on the editor host from the GL thread.
 */
public interface RenderHost {

    /** Once the GL surface exists: textures, shaders and the session are made here. */
    void initialize();

    void onSurfaceReady();

    void onSizeChanged(int width, int height);

    void drawFrame(Texture texture, Mat4 projection, Mat4 model);

    void loadImageIntoRect(RectF rect);

    void requestRender();

    void runOnGlThread(Runnable runnable);
}
