/*
 * Static helper that moves a new view size into the editor's GL renderer and the GL viewport, then
 * marks the renderer dirty.
 */
package app.core.render;

import android.opengl.GLES20;

import app.billing.EditorPresenter;

/**
 * Helpers for the editor's GL view.
 */
public final class RenderUtil {
    private RenderUtil() {
    }

    /** Takes the new view size; the picture is fitted into it again on the next frame. */
    public static void resize(EditorPresenter presenter, int width, int height) {
        GlRenderer renderer = presenter.glRenderer;
        renderer.width = width;
        renderer.height = height;
        // glViewport acts on the GL context current on the calling thread, so resize has to run on
        // the GL thread to take effect.
        GLES20.glViewport(0, 0, width, height);
        renderer.dirty = true;
    }
}
