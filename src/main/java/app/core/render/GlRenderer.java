package app.core.render;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.billing.DrawFrameTask;
import app.billing.EditorDocument;
import app.billing.EditorPresenter;
import app.core.brush.BrushState;
import app.core.brush.ImageCanvas;
import app.core.image.BrushPoint;
import app.gl.math.Mat4;
import app.util.GlState;

/**
 * Draws the session on the GL view. brushPoint is the view transform of the canvas: x and y are
 * the screen position of its top-left corner and scale the screen pixels per canvas pixel.
 */
public class GlRenderer implements GLSurfaceView.Renderer {
    public RenderHost host;
    public EditorPresenter presenter;
    public EditorDocument session;
    public BrushPoint brushPoint = new BrushPoint();
    /** Set when the picture must be fitted into the view again before the next frame. */
    public volatile boolean dirty;
    public volatile boolean rendering = true;
    public int width;
    public int height;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GlState.restoreBlend();
        host.initialize();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        host.onSizeChanged(width, height);
        host.onSurfaceReady();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0.12f, 0.12f, 0.12f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        EditorDocument session = this.session;
        if (!rendering || session == null || session.canvas == null) {
            return;
        }
        ImageCanvas canvas = session.canvas;
        if (dirty) {
            fitRect(new RectF(0f, 0f, width, height));
            dirty = false;
        }
        // The shown layers, bottom first, are drawn onto the canvas at their own placement.
        canvas.framebuffer.clear(0f, 0f, 0f, 0f);
        for (BrushState state : session.brushStates) {
            // Screen pixels per layer pixel, which turn the brush outline's size into the stroke's.
            state.targetSize.scale = brushPoint.scale * state.transform.scale;
            if (session.isShown(state)) {
                new DrawFrameTask(session, canvas, null, state, state.transform, presenter.brushTexture).execute();
            }
        }
        // Screen coordinates with y down, so the canvas's first row is at its top on screen.
        Mat4 projection = Mat4.ortho(0f, width, height, 0f, 0f, 1f);
        Mat4 model = Mat4.identity();
        model.translate(brushPoint.x, brushPoint.y, 0f);
        model.scale(canvas.width * brushPoint.scale, canvas.height * brushPoint.scale, 1f);
        host.drawFrame(canvas.texture, projection, model);
    }

    /**
     * Fits the canvas into rect (screen pixels), centred and as large as fits, and returns the rect
     * the picture then takes. Without a canvas the rect is returned unchanged.
     */
    public RectF fitRect(RectF rect) {
        EditorDocument session = this.session;
        if (session == null || session.canvas == null || session.canvas.width <= 0 || session.canvas.height <= 0) {
            return new RectF(rect);
        }
        float w = session.canvas.width;
        float h = session.canvas.height;
        float scale = Math.min(rect.width() / w, rect.height() / h);
        brushPoint.setScale(scale);
        brushPoint.x = rect.centerX() - w * scale / 2f;
        brushPoint.y = rect.centerY() - h * scale / 2f;
        return new RectF(brushPoint.x, brushPoint.y, brushPoint.x + w * scale, brushPoint.y + h * scale);
    }
}
