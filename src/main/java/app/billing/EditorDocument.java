/*
 * Keeps one session's layer stack and draws it onto a shared canvas. addLayer adds each picture as
 * a centred, fitted layer and makes it current. prepareRender draws each shown layer, bottom
 * first, through drawFrame, which runs the layer's effects and caches the output in effectCache.
 * refresh posts the current layer to the main thread for the listeners, and reset frees
 * everything.
 */
package app.billing;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.SessionProvider;
import app.core.brush.BrushState;
import app.core.brush.ImageCanvas;
import app.core.image.BrushPoint;
import app.effect.command.EraserEffect;
import app.gl.Framebuffer;
import app.gl.ShaderProgram;
import app.gl.Texture;
import app.gl.math.Mat4;
import app.photo.core.StateNotifier;
import app.util.GlUtil;

/**
 * The picture being edited: its layers, the current one, and the canvas they are drawn on. The
 * first picture of a session sets the canvas size. GL work (addLayer, prepareRender,
 * drawFrame) runs on the GL thread; listeners hear of the current layer on the main thread.
 */
public class EditorDocument implements SessionProvider, StateNotifier {
    public EditorPresenter presenter;
    public EditorEffectRegistry effectRegistry;
    public List<BrushState> brushStates = new ArrayList<>();
    /** The current layer. */
    public BrushState brushState;
    /** Each layer's output from its last render. */
    public Map<BrushState, Framebuffer> effectCache = new HashMap<>();
    public ImageCanvas canvas;
    /** Draws the layers onto the canvas. */
    public ShaderProgram renderer;
    public Bitmap sourceImage;
    public int width;
    public int height;
    public boolean released;
    /** Smooth (linear) canvas filtering; off while the pixel grid shows. */
    public boolean smoothFiltering = true;
    public List<StateNotifier.Listener> listeners = new ArrayList<>();
    public StateNotifier.Listener listener;

    public EditorDocument(EditorPresenter presenter, EditorEffectRegistry effectRegistry) {
        this.presenter = presenter;
        this.effectRegistry = effectRegistry;
    }

    @Override
    public void addListener(StateNotifier.Listener listener) {
        listeners.add(listener);
    }

    public void setListener(StateNotifier.Listener listener) {
        this.listener = listener;
    }

    /** Uploads the picture as a new layer on top and makes it the current one. */
    public BrushState addLayer(Bitmap bitmap) {
        // Only the first picture after construction or reset sets the canvas size, source image
        // and shader; later pictures are fitted into that size.
        if (canvas == null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            sourceImage = bitmap;
            canvas = new ImageCanvas(effectRegistry, width, height);
            renderer = presenter.shaderLibrary.programs.get("shapeTexturing");
            released = false;
        }
        ImageCanvas layer = new ImageCanvas(effectRegistry, bitmap);
        layer.canvasWidth = width;
        layer.canvasHeight = height;
        // Centred on the canvas and fitted inside it; scale is canvas pixels per layer pixel.
        layer.transform = new BrushPoint(width / 2f, height / 2f,
                Math.min(width / (float) layer.width, height / (float) layer.height));
        // A layer counts as transformed only when its size differs from the canvas; a picture of
        // the canvas's size sits exactly on it at scale 1.
        layer.hasTransform = layer.width != width || layer.height != height;
        brushStates.add(layer);
        select(layer);
        return layer;
    }

    /**
     * Only the given layer has active set; a state not in the list leaves every layer inactive but
     * still becomes current.
     */
    public final void select(BrushState state) {
        brushState = state;
        for (BrushState s : brushStates) {
            s.active = s == state;
        }
    }

    /** Makes the layer at that index the current one and tells the listeners. */
    public void setIndex(int index) {
        select(brushStates.get(index));
        refresh();
    }

    /** Tells the listeners the current layer again, e.g. after its effects changed. */
    public void refresh() {
        // The current layer is captured now, so listeners get this call's layer even if another
        // layer becomes current before the post runs.
        final BrushState state = brushState;
        presenter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onStateChanged(state);
                for (StateNotifier.Listener l : new ArrayList<>(listeners)) {
                    l.onStateChanged(state);
                }
            }
        });
    }

    /** Frees every layer and the canvas; the next picture starts a new canvas. */
    public void reset() {
        // Layers are released before the lists are cleared; width and height keep their old values
        // until the next addLayer sets them again.
        for (BrushState state : brushStates) {
            state.release();
        }
        brushStates.clear();
        effectCache.clear();
        if (canvas != null) canvas.release();
        canvas = null;
        brushState = null;
        sourceImage = null;
    }

    public void setSmoothFiltering(boolean smoothFiltering) {
        this.smoothFiltering = smoothFiltering;
        if (canvas == null) return;
        Texture texture = canvas.texture;
        texture.bind();
        // GL_NEAREST keeps each canvas pixel a hard-edged block when magnified, and GL_LINEAR
        // blends neighbouring pixels; binding the texture means this must run on the GL thread.
        int filter = smoothFiltering ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        texture.unbind();
    }

    /** Draws every visible layer, bottom first, onto the canvas. */
    public void prepareRender() {
        if (canvas == null) return;
        // The canvas is cleared to fully transparent, so areas that no layer covers stay
        // see-through.
        canvas.framebuffer.clear(0f, 0f, 0f, 0f);
        for (BrushState state : brushStates) {
            if (isShown(state)) drawFrame(canvas, null, state, state.transform, null);
        }
    }

    /** A visible layer shows, unless the eraser is on for another layer that hides the others. */
    public boolean isShown(BrushState state) {
        if (!state.visible) return false;
        if (state == brushState || !presenter.eraserMode) return true;
        // Otherwise the current layer's eraser decides; if the current layer has no eraser effect,
        // the other layers show.
        EraserEffect eraser = (EraserEffect) brushState.effects.get("eraserEffect");
        return eraser == null || eraser.isShowOtherLayers();
    }

    /**
     * Runs the layer's effects and draws the result into the target at the given placement
     * (centre, scale in target pixels per layer pixel, rotation).
     */
    public void drawFrame(ImageCanvas target, Texture maskTexture, BrushState state, BrushPoint position, Texture brushTexture) {
        ImageCanvas layer = (ImageCanvas) state;
        // In the eraser's modes the other layers keep their last output: the one eraser holds the
        // current layer's stroke, which running another layer's eraser would drop.
        boolean keep = state != brushState && (presenter.eraserMode || presenter.drawEraserMode) && effectCache.containsKey(state);
        // A layer with no cached output yet is rendered even in the eraser modes, because keep
        // needs an entry in effectCache.
        Framebuffer output = keep ? effectCache.get(state) : layer.applyEffects(layer.framebuffer);
        Mat4 projection = Mat4.ortho(0f, target.width, 0f, target.height, 0f, 1f);
        Mat4 model = Mat4.identity();
        model.translate(position.x, position.y, 0f);
        model.rotate(position.rotation, 0f, 0f, 1f);
        model.scale(layer.width * position.scale, layer.height * position.scale, 1f);
        // The matrix sizes the drawn quad to the layer's size times scale and places it around the
        // position; e.g. a 1000x500 layer at scale 0.5 covers 500x250 target pixels centred on (x,
        // y).
        model.translate(-0.5f, -0.5f, 0f);

        ShaderProgram program = renderer;
        GLES20.glUseProgram(program.programId);
        GLES20.glUniformMatrix4fv(program.uniformLocation("u_ProjM"), 1, false, projection.values, 0);
        GLES20.glUniformMatrix4fv(program.uniformLocation("u_ModelM"), 1, false, model.values, 0);
        program.bindTexture("u_Texture", 0, output.getTexture());
        GLES20.glUniform1f(program.uniformLocation("u_Opacity"), 1f);
        GlUtil.quad.setProgram(program);
        // drawWithoutClear keeps what earlier layers drew, which is how the stack builds up on the
        // target.
        target.framebuffer.drawWithoutClear(GlUtil.quad);

        // The cache now holds this output; the old buffer goes back to the pool unless it is this
        // same buffer or the layer's own framebuffer.
        Framebuffer old = effectCache.put(state, output);
        if (old != null && old != output && old != layer.framebuffer) state.pool.release(old);
    }
}
