/*
 * Erases or restores parts of an image through a GPU mask and keeps an undo and redo history of
 * those edits. processToolState is driven by the effect's drag status: a drag start takes the
 * pooled interMask and a new action, each move draws brush stamps or magic-wand spans into
 * interMask, and the drag end blends interMask into the effect's mask and records the action.
 * Status 0 runs one-shot actions instead: redo, undo, the full-mask pass, stamp commit and clear.
 * applyEffect composites the input with the committed mask and any live interMask on every frame.
 * Both history kinds hold at most five items, and older work is folded into a backup mask that
 * undo rebuilds from.
 */
package app.effect.command;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;

import app.core.brush.BrushState;
import app.core.brush.ImageCanvas;
import app.effect.EffectBase;
import app.effect.EffectState;
import app.gl.FboPool;
import app.gl.Framebuffer;
import app.gl.ShaderLibrary;
import app.gl.ShaderProgram;
import app.gl.Texture;
import app.gl.math.Mat4;
import app.gl.math.PointF;
import app.gl.mesh.QuadMesh;
import app.gl.texture.MagFilter;
import app.gl.texture.MinFilter;
import app.gl.texture.TextureFormat;
import app.core.image.BrushPoint;
import app.util.GlState;
import app.util.GlUtil;
import b.d.a.b.a0.Utils;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class StrokeHistory extends EffectBase
{
    /**
     * One quad shared by every soft-brush stamp; stampLine adds this same instance to a
     * BatchAction's quad list once per stamp.
     */
    public QuadMesh brushQuad;
    public ShaderProgram solidEraserShader;
    public ShaderProgram textureShader;
    /**
     * Per-stroke scratch mask taken from the pool under key 1 and handed back to it. It is null
     * between operations, and every method that reads it (blendIntoMask, finishAction, the drag
     * move path) relies on a caller having obtained it first.
     */
    public Framebuffer interMask;
    public ShaderProgram blurShader;
    public ShaderProgram softBrushShader;
    /**
     * Ratio between canvas coordinates and the pixel grid of the reduced copy that magicWandFill
     * reads. The drag move path sets it to 0.25, 0.5 or 0.75 just before a fill.
     */
    public float scaleFactor;
    /**
     * The stroke being built from drag start to finishAction, or the redo item being replayed;
     * finishAction sets it back to null.
     */
    public Action currentAction;
    /**
     * Set on each drag move and checked at drag end, so a drag start followed straight by a drag
     * end records nothing.
     */
    public boolean pendingRefresh;
    /**
     * Soft-brush texture that drawCircleStamp binds. applyEffect and processToolState refresh it
     * from the effect state before any stamps are drawn.
     */
    public Texture activeTexture;
    public ShaderProgram maskShader;
    public QuadMesh screenQuad = new QuadMesh(GlUtil.screenVertices, GlUtil.quadIndices);

    /**
     * Each shader field is fetched by name from the library's program map; the soft-brush program
     * is the one stored under "red".
     */
    public StrokeHistory(ShaderLibrary library) {
        super(library);
        this.brushQuad = new QuadMesh(GlUtil.brushVertices, GlUtil.quadIndices);
        this.textureShader = library.programs.get("shapeTexturing");
        this.maskShader = library.programs.get("eraserMaskApply");
        this.solidEraserShader = library.programs.get("solidEraserBrush");
        this.blurShader = library.programs.get("fastBlur");
        this.softBrushShader = library.programs.get("red");
    }

    @Override
    public EffectState createState() {
        return new EraserEffect();
    }

    /**
     * Builds the frame in three steps. It first makes sure a mask exists, then handles the stamp
     * texture: with no stamp it drops interMask once dragging is over, with a stamp whose input is
     * not ready it commits the stamp to the mask, and otherwise it previews the stamp in
     * interMask. Last, it composites the input through the masks into a default framebuffer from
     * the pool, which is returned.
     */
    @Override
    public Framebuffer applyEffect(EffectState effect, Framebuffer uncommittedInput) {
        EraserEffect es = (EraserEffect)effect;
        activeTexture = es.getSoftBrushTexture();
        Framebuffer finalOut = this.surface.obtainDefault();

        // The mask is created on first use, cleared to opaque black, so both the mask texture
        // bound below and commitStroke always have a target.
        if (es.getMask() == null) {
            Framebuffer mask = this.surface.obtainFormat(TextureFormat.MASK);
            mask.clear(0.0f, 0.0f, 0.0f, 1.0f);
            es.setMask(mask);
        }
        Texture maskTexture = es.getMaskTexture();
        if (maskTexture == null)
        {
            //no brush stamp: drop the intermediate mask once the drag is over
            if (es.getDragStatus() == EraserEffect.DragStatus.NONE && this.interMask != null) {
                this.surface.release(this.interMask);
                this.interMask = null;
            }
        }
        else if (!es.input.ready)
        {
            //commit the brush stamp to the mask
            commitStroke(es);
        }
        else
        {
            Texture brushStamp = es.getMaskTexture();
            BrushPoint brushPos = es.getMaskPosition();
            if (brushPos == null)
            {
                //center the stamp on the canvas
                brushPos = new BrushPoint();

                //make sure the stamp fits on the canvas
                float fitX = this.width / (float)brushStamp.width;

                float fitY = this.height / (float)brushStamp.height;
                float scale = Math.min(fitX, fitY);

                float centerX = this.width / 2.0f;
                float centerY = this.height / 2.0f;
                brushPos.setScale(scale);
                brushPos.x = centerX;
                brushPos.y = centerY;
                es.setMaskPosition(brushPos);
            }
            // interMask is kept across preview frames. It is released by the no-stamp branch above
            // once the drag status is NONE, or by deactivate.
            if (this.interMask == null)
            {
                this.interMask = this.surface.obtainKeyed(1, TextureFormat.MASK);
            }

            // clearFirst is true so each frame's preview replaces the one before it; it does not
            // pile up on it.
            drawBrushStamp(es, this.interMask, true);
        }

        //overlay the effect mask onto the original input texture
        applyCanvasScale();
        // The mask shader takes the uncommitted input on unit 0, the committed mask on unit 1 and,
        // when present, interMask on unit 2. u_ApplyInterMask tells it whether unit 2 is in use.
        GLES20.glUseProgram(this.maskShader.programId);
        GLES20.glUniformMatrix4fv(this.maskShader.uniformLocation("u_ProjM"), 1, false, this.projection.values, 0);
        GLES20.glUniformMatrix4fv(this.maskShader.uniformLocation("u_ModelM"), 1, false, this.transform.values, 0);
        this.maskShader.bindTexture("u_Image", 0, uncommittedInput.getTexture());
        this.maskShader.bindTexture("u_Mask", 1, es.getMask().getTexture());
        if (this.interMask != null)
        {
            this.maskShader.bindTexture("u_InterMask", 2, this.interMask.getTexture());
            GLES20.glUniform1i(this.maskShader.uniformLocation("u_ApplyInterMask"), 1);


            // u_Restore follows the current brush mode, the same choice blendIntoMask makes
            // between its erase and restore equations.
            GLES20.glUniform1i(this.maskShader.uniformLocation("u_Restore"), es.getBrushMode() == EraserEffect.BrushMode.RESTORE ? 1 : 0);
            // Without a stamp, interMask holds a live stroke drawn at full strength, so the stroke
            // opacity is passed here. A stamp preview is passed as 1.0.
            GLES20.glUniform1f(this.maskShader.uniformLocation("u_InterMaskAlpha"), es.getMaskTexture() == null ? es.getOpacity() : 1.0f);
        }
        else
        {
            GLES20.glUniform1i(this.maskShader.uniformLocation("u_ApplyInterMask"), 0);
        }
        // As elsewhere in this class, the quad is drawn with the program bound and then rendered
        // into the target framebuffer.
        this.quad.draw(this.maskShader);
        finalOut.renderWith(this.quad);

        return finalOut;
    }

    /**
     * Returns a new framebuffer that is not taken from the pool and is owned by the caller;
     * deactivate releases the copies made by activate. The size is truncated: a 1000×750 input at
     * 0.75 gives 750×562. Model and projection are both sized to the output, so the unit quad
     * covers it exactly.
     */
    public final Framebuffer scaleTexture(Framebuffer input, float amount)
    {
        int width = (int)(input.width * amount);
        int height = (int)(input.height * amount);
        float fwidth = width;
        float fheight = height;

        Mat4 model = Mat4.identity();
        Matrix.scaleM(model.values, 0, fwidth, fheight, 1.0f);
        Mat4 projection = Mat4.ortho(0.0f, fwidth, 0.0f, fheight, 0.0f, 1.0f);

        Framebuffer output = new Framebuffer();
        output.init(width, height, TextureFormat.IMAGE, false);
        GLES20.glUseProgram(this.textureShader.programId);
        GLES20.glUniformMatrix4fv(this.textureShader.uniformLocation("u_ProjM"), 1, false, projection.values, 0);
        GLES20.glUniformMatrix4fv(this.textureShader.uniformLocation("u_ModelM"), 1, false, model.values, 0);
        this.textureShader.bindTexture("u_Texture", 0, input.getTexture());
        GLES20.glUniform1f(this.textureShader.uniformLocation("u_Opacity"), 1.0f);
        this.quad.draw(this.textureShader);
        output.renderWith(this.quad);

        //sample the scaled copy with nearest filtering
        Texture tex = output.getTexture();
        // glTexParameteri acts on the texture that is currently bound, so the bind must come
        // first. Each filter field is set before its GL call so the Texture object matches the GL
        // state.
        tex.bind();
        tex.minFilter = MinFilter.NEAREST;
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, tex.minFilter.glValue);
        tex.magFilter = MagFilter.NEAREST;
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, tex.magFilter.glValue);
        tex.unbind();

        return output;
    }

    /**
     * Copies the bounds region of the effect's mask into a new MASK texture of exactly that size.
     * The texture coordinates pick out the region as fractions of the mask: for a 1000×800 mask
     * and bounds (100, 200, 300, 400), u runs from 0.1 to 0.3 and v from 0.25 to 0.5. Model and
     * projection span the full mask, so the quad fills the smaller target.
     */
    public final Texture cropTexture(EraserEffect es, Rect bounds)
    {
        Framebuffer input = es.getMask();
        Texture source = input.getTexture();
        {
            Framebuffer fbo = new Framebuffer();
            fbo.init(bounds.width(), bounds.height(), TextureFormat.MASK, false);
            {
                int w = input.width;
                int h = input.height;

                Mat4 model = Mat4.identity();
                model.scale(w, h, 1.0f);
                float texbox[] = new float[]{
                        bounds.left / (float)w, bounds.top / (float)h,

                        bounds.left / (float)w, bounds.bottom / (float)h,
                        bounds.right / (float)w, bounds.bottom / (float)h,
                        bounds.right / (float)w, bounds.top / (float)h
                };
                QuadMesh qm = new QuadMesh(GlUtil.screenVertices, GlUtil.quadIndices, texbox);

                Mat4 projection = Mat4.ortho(0.0f, w, 0.0f, h, 0.0f, 1.0f);

                GLES20.glUseProgram(this.textureShader.programId);
                GLES20.glUniformMatrix4fv(this.textureShader.uniformLocation("u_ProjM"), 1, false, projection.values, 0);
                GLES20.glUniformMatrix4fv(this.textureShader.uniformLocation("u_ModelM"), 1, false, model.values, 0);
                this.textureShader.bindTexture("u_Texture", 0, source);
                GLES20.glUniform1f(this.textureShader.uniformLocation("u_Opacity"), 1.0f);
                qm.draw(this.textureShader);
                fbo.renderWith(qm);
            }

            //free the framebuffer objects but keep the rendered texture
            int framebufferId = fbo.framebufferId;
            if (framebufferId != -1) {
                GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
                fbo.framebufferId = -1;
            }
            if (fbo.multisample) {
                GLES20.glDeleteFramebuffers(1, new int[]{fbo.multisampleFramebufferId}, 0);
                GLES20.glDeleteRenderbuffers(1, new int[]{fbo.renderbufferId}, 0);
                fbo.multisampleFramebufferId = -1;
                fbo.renderbufferId = -1;
            }

            return fbo.textures[0];
        }
    }

    /**
     * Draws a solid rectangle in canvas units into whatever framebuffer is bound at the time.
     * magicWandFill uses it once for each filled scanline span.
     */
    public final void drawSolidEraser(float left, float top, float w, float h)
    {
        this.transform.setIdentity();
        Matrix.translateM(this.transform.values, 0, left, top, 0.0f);
        Matrix.scaleM(this.transform.values, 0, w, h, 1.0f);
        GLES20.glUseProgram(this.solidEraserShader.programId);
        GLES20.glUniformMatrix4fv(this.solidEraserShader.uniformLocation("u_ProjM"), 1, false, this.projection.values, 0);
        GLES20.glUniformMatrix4fv(this.solidEraserShader.uniformLocation("u_ModelM"), 1, false, this.transform.values, 0);
        this.screenQuad.draw(this.solidEraserShader);
        this.screenQuad.release();
    }

    /**
     * Undoes activate: the three reduced copies are released and cleared. If a stamp texture is
     * pending, interMask, the stamp and its position are dropped as well. Going by activate,
     * layer1x holds the 0.75 copy, layer075x the 0.5 copy and layer05x the 0.25 copy.
     */
    @Override
    public void deactivate(EffectState effect) {
        EraserEffect es = (EraserEffect)effect;
        Framebuffer layer1x = es.getLayer1x();
        if (layer1x != null) {
            layer1x.release();
        }
        Framebuffer layer075x = es.getLayer075x();
        if (layer075x != null) {
            layer075x.release();
        }
        Framebuffer layer05x = es.getLayer05x();
        if (layer05x != null) {
            layer05x.release();
        }
        es.setLayer1x(null);
        es.setLayer075x(null);
        es.setLayer05x(null);

        if (es.getMaskTexture() != null) {
            this.surface.release(this.interMask);
            this.interMask = null;
            es.getMaskTexture().release();
            es.setMaskTexture(null);
            es.setMaskPosition(null);
        }

        es.enabled = false;
    }

    /**
     * Draws a saved mask region back at its canvas rectangle, at full opacity, into the bound
     * target.
     */
    public void drawMaskEntry(MaskEntry entry)
    {
        Texture tex = entry.texture;
        Rect bounds = entry.bounds;
        drawTextureRect(tex, bounds);
    }

    /**
     * Replays a recorded action into the bound target, choosing the branch by the ordinal of its
     * brush type. Ordinal 0 replays every stored stamp, ordinal 1 pastes the magic selection's
     * cropped texture, and any other ordinal draws nothing.
     */
    public final void drawAction(Action action)
    {
        switch(action.kind.ordinal())
        {
            case 0:
                BatchAction batchAction = (BatchAction)action;

                // Adding src·(1−dst) to dst saturates in place of overflowing. A mask value of 0.6
                // hit by a stamp of 0.5 becomes 0.5·0.4+0.6 = 0.8, and one of 1.0 becomes 1.0, so
                // overlapping stamps never push past 1.
                GlState.setBlend(GLES20.GL_FUNC_ADD, GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ONE);
                List<QuadMesh> quads = batchAction.quads;
                List<BrushPoint> pos = batchAction.stamps;
                for (int i = 0; i < quads.size(); i++)
                {
                    QuadMesh qm = quads.get(i);
                    BrushPoint bp = pos.get(i);
                    drawCircleStamp(qm, bp, batchAction.kind, batchAction.hardness);
                }
                break;
            case 1:
                MagicAction magicAction = (MagicAction)action;
                drawTextureRect(magicAction.maskTexture, magicAction.bounds);
                break;
        }
    }

    /**
     * Commits a placed stamp as a mask entry. The stroke list and the mask-entry list are not kept
     * side by side: the stamp goes onto the mask, the changed region is cropped into a MaskEntry,
     * and the entry list is capped at five.
     */
    public final void commitStroke(EraserEffect es)
    {
        //commit the pending brush stamp to the eraser mask
        if (!es.getUndoStrokes().isEmpty()) {
            // When strokes are recorded, the current mask becomes the backup baseline and the
            // stroke list is emptied, so a later undo rebuilds from backup plus mask entries only.
            saveMaskSnapshot(es);
            es.clearUndo();
        }
        // Any new edit empties the redo lists.
        es.clearRedo();
        es.clearMaskRedo();

        // The same saturating blend as stroke replay, so the stamp adds to the mask without
        // overflowing; restoreBlend puts the earlier blend back.
        GlState.setBlend(GLES20.GL_FUNC_ADD, GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ONE);
        drawBrushStamp(es, es.getMask(), false);
        GlState.restoreBlend();
        //capture changes
        {
            BrushPoint pos = es.getMaskPosition();
            Texture tex = es.getMaskTexture();

            // The half extents are those of the stamp as drawBrushStamp draws it: scaled by
            // pos.scale and turned by pos.rotation degrees. If the rect lies wholly off the canvas,
            // intersect fails and bounds keeps the unclipped rect.
            double angle = Math.toRadians(pos.rotation);
            // For a 200×100 stamp at scale 1 turned 90°, cos is 0 and sin is 1, giving half
            // extents w = 50 and h = 100. At 45°, both factors are about 0.707, so w =
            // (141.4+70.7)/2 ≈ 106.
            float cos = (float)Math.abs(Math.cos(angle)) * pos.scale;
            float sin = (float)Math.abs(Math.sin(angle)) * pos.scale;
            float w = (tex.width * cos + tex.height * sin) / 2.0f;
            float h = (tex.width * sin + tex.height * cos) / 2.0f;
            Rect bounds = new Rect((int)(pos.x - w), (int)(pos.y - h), (int)(pos.x + w), (int)(pos.y + h));
            Rect canvasBounds = new Rect(0, 0, this.width, this.height);
            if (canvasBounds.intersect(bounds)) {
                bounds = canvasBounds;
            }
            // The crop is taken after the stamp has been drawn, so the entry holds the mask's new
            // pixels for that rectangle; redo and undo redraw these pixels.
            Texture edit = cropTexture(es, bounds);
            MaskEntry undoItem = new MaskEntry(edit, bounds);

            LinkedList<MaskEntry> stack = es.getMaskUndo();
            // Caps the entry history at five: with five already stored, the oldest is folded into
            // the backup mask before the new one is added.
            if (stack.size() == 5)
            {
                //fold the oldest entry into the backup mask
                Framebuffer backup = es.getMaskBackup();
                if (backup == null) {
                    backup = this.surface.obtainFormat(TextureFormat.MASK);
                    backup.clear(0.0f, 0.0f, 0.0f, 1.0f);
                    es.setMaskBackup(backup);
                }

                MaskEntry oldUndo = stack.removeFirst();
                // The oldest entry's texture is drawn into the backup before it is released,
                // because the draw still reads it.
                backup.drawWithoutClear(new StrokeUpdateCommand(this, oldUndo));

                oldUndo.texture.release();
            }
            stack.add(undoItem);

            es.fireMaskUndo();
        }
    }

    /**
     * Draws the stamp texture as a quad centred on the stamp point, at its rotation and scale. The
     * matrix steps act on vertices in reverse order: shift by −0.5, scale, rotate, then move to
     * the point. A 100×50 stamp at scale 2 placed at (300, 200) with no rotation covers x 200–400
     * and y 150–250. clearFirst picks between replacing the target's contents and drawing over
     * them.
     */
    public final void drawBrushStamp(EraserEffect es, Framebuffer output, boolean clearFirst)
    {
        Texture brush = es.getMaskTexture();
        BrushPoint pos = es.getMaskPosition();
        this.transform.setIdentity();
        this.transform.translate(pos.x, pos.y, 0.0f);
        this.transform.rotate(pos.rotation, 0.0f, 0.0f, 1.0f);
        // The quad is sized to the stamp texture times its scale, with z flattened to 0, and
        // centred on the point.
        this.transform.scale(brush.width * pos.scale, brush.height * pos.scale, 0.0f);
        this.transform.translate(-0.5f, -0.5f, 0.0f);

        GLES20.glUseProgram(this.textureShader.programId);
        GLES20.glUniformMatrix4fv(this.textureShader.uniformLocation("u_ProjM"), 1, false, this.projection.values, 0);
        GLES20.glUniformMatrix4fv(this.textureShader.uniformLocation("u_ModelM"), 1, false, this.transform.values, 0);
        this.textureShader.bindTexture("u_Texture", 0, brush);
        GLES20.glUniform1f(this.textureShader.uniformLocation("u_Opacity"), 1.0f);
        GlUtil.quad.draw(this.textureShader);
        if (clearFirst) {
            output.renderWith(GlUtil.quad);
        } else {
            output.drawWithoutClear(GlUtil.quad);
        }
    }

    /**
     * Blends interMask into a mask in two passes. The first writes interMask times amount into a
     * pooled scratch buffer, where a mask value of 0.8 at amount 0.5 contributes 0.4. The second
     * applies that copy by mode. Erasing gives dst + src·(1−dst), so a mask of 0.6 with a copy of
     * 0.4 becomes 0.76. Restoring uses reverse subtract with DST_COLOR, giving dst·(1−src) = 0.36.
     * interMask must be non-null.
     */
    public final void blendIntoMask(Framebuffer mask, float amount, EraserEffect.BrushMode mode) {
        // scaled holds the opacity-scaled copy of interMask, so the mode blend below acts on values
        // that are already scaled.
        Framebuffer scaled = this.surface.obtainKeyed(1, TextureFormat.MASK);


        applyCanvasScale();

        // Only the constant alpha changes. The RGB values are taken from GlState's cached colour,
        // and the cached alpha is updated too so the cache matches GL.
        GLES20.glBlendColor(GlState.blendColor.red, GlState.blendColor.green, GlState.blendColor.blue, amount);
        GlState.blendColor.alpha = amount;
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        GLES20.glBlendFunc(GLES20.GL_CONSTANT_ALPHA, GLES20.GL_ONE);

        GLES20.glUseProgram(this.textureShader.programId);
        GLES20.glUniformMatrix4fv(this.textureShader.uniformLocation("u_ProjM"), 1, false, this.projection.values, 0);
        GLES20.glUniformMatrix4fv(this.textureShader.uniformLocation("u_ModelM"), 1, false, this.transform.values, 0);
        GLES20.glUniform1f(this.textureShader.uniformLocation("u_Opacity"), 1.0f);
        this.textureShader.bindTexture("u_Texture", 0, this.interMask.getTexture());
        this.quad.draw(this.textureShader);
        scaled.renderWith(this.quad);

        int equation = mode == EraserEffect.BrushMode.RESTORE ? GLES20.GL_FUNC_REVERSE_SUBTRACT : GLES20.GL_FUNC_ADD;
        int srcFactor =  mode == EraserEffect.BrushMode.RESTORE ? GLES20.GL_DST_COLOR : GLES20.GL_ONE_MINUS_DST_COLOR;
        GLES20.glBlendEquation(equation);
        GLES20.glBlendFunc(srcFactor, GLES20.GL_ONE);

        this.textureShader.bindTexture("u_Texture", 0, scaled.getTexture());
        mask.drawWithoutClear(this.quad);
        this.surface.release(scaled);

        // Restoring here also covers callers that set a blend just before calling, such as
        // finishAction.
        GlState.restoreBlend();
    }

    /**
     * Scanline flood fill of the magic wand selection around the given point.
     */
    public void magicWandFill(Framebuffer layer, PointF point, int size, int sampleSize, EraserEffect effect) {
        float threshold = effect.getMagicBrushThreshold();

        float radius = (float)Math.ceil(size*this.scaleFactor);
        float px = point.x*this.scaleFactor;
        float py = point.y*this.scaleFactor;
        int ix = (int)px;
        int iy = (int)py;
        int x = (int)(px - radius);
        int y = (int)(py - radius);
        int d = (int)(2*radius);

        int[] pixels;
        boolean filled = false;

        Rect itemsArea = new Rect(x, y, x+d, y+d);
        Rect layerArea = new Rect(0, 0, layer.width, layer.height);
        if (layerArea.intersect(itemsArea)) {
            int areaLeft = layerArea.left;
            int areaTop = layerArea.top;
            int areaWidth = layerArea.width();
            int areaHeight = layerArea.height();
            // The layer's framebuffer is bound between saveState and restoreState, so glReadPixels
            // reads from this layer.
            layer.saveState();

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, layer.framebufferId);
            GLES20.glViewport(0, 0, layer.width, layer.height);
            GLES30.glDrawBuffers(layer.drawBuffers.length, layer.drawBuffers, 0);

            int[] tmp = new int[areaWidth * areaHeight];
            pixels = new int[areaWidth * areaHeight];
            IntBuffer pixelBuffer = IntBuffer.wrap(tmp);
            ((Buffer) pixelBuffer).position(0);
            // The window is read as RGBA bytes, one int per pixel and row by row, with the same
            // left and top the clipped rectangle gives.
            GLES20.glReadPixels(areaLeft, areaTop, areaWidth, areaHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
            // swap the red and blue channels
            for (int j = 0; j < areaHeight; j++) {
                for (int i = 0; i < areaWidth; i++) {
                    int color = tmp[j * areaWidth + i];
                    // Keeps the bytes at bits 24–31 and 8–15 and exchanges the bytes at bits 0–7
                    // and 16–23. 0xAABBCCDD becomes 0xAADDCCBB. The masks make the sign-extending
                    // shift harmless.
                    pixels[j * areaWidth + i] = (color >> 16) & 0x000000ff | ((color & 0xff00ff00) | (color << 16) & 0x00ff0000);
                }
            }

            layer.restoreState();
        }
        else {
            pixels = null;
        }


        if (pixels != null) {
            Rect layerAreaRect = new Rect(0, 0, layer.width, layer.height);
            // The fill runs only when the window overlapped the layer and the seed pixel itself
            // lies on the layer.
            if (layerAreaRect.contains(ix, iy)) {
                // This gives the same rectangle as the read window, so width equals the row stride
                // of pixels and the seed offsets below index into that window.
                layerAreaRect.intersect(x, y, x+d, y+d);

                boolean[] excluded = new boolean[pixels.length];

                int width = layerAreaRect.width();
                int height = layerAreaRect.height();

                int globalX = ix - layerAreaRect.left;
                int globalY = iy - layerAreaRect.top;

                int x1;
                Stack<Integer> stack = new Stack<>();

                // The sampleSize is capped at half the shorter side minus one, but never goes below
                // 1. A 6×6 area allows at most 2, and a 2×2 area gives 1.
                int minSide = Math.min(width, height) / 2;
                if (sampleSize > minSide - 1) {
                    sampleSize = Math.max(minSide - 1, 1);
                }

                PixelSelector selector = new PixelSelector(this, sampleSize, globalX, globalY, radius, pixels, width, excluded, threshold);

                // Seeds are pushed as y then x, so each pop yields x first and then y.
                stack.push(globalY);
                stack.push(globalX);

                while (!stack.isEmpty()) {
                    x1 = stack.pop();
                    int y1 = stack.pop();

                    // Walks left past every matching pixel. The x1++ after the loop steps back
                    // onto the leftmost pixel of the run.
                    while (x1 >= 0 && selector.isInsideRadius(x1, y1) && selector.isSimilarColor(x1, y1)) {
                        x1--;
                    }

                    x1++;
                    boolean spanAbove = false;
                    boolean spanBelow = false;
                    int start = -1;
                    int end = -1;

                    // Marks each matching pixel of the span. A seed is pushed on the row above or
                    // below only where a run of matching pixels starts there, and the span flags
                    // reset when such a run is broken, so each run gets one seed.
                    while (x1 < width && selector.isInsideRadius(x1, y1) && selector.isSimilarColor(x1, y1)) {
                        selector.excluded[selector.width * y1 + x1] = true;

                        // Leftmost point
                        if (start == -1) {
                            start = x1;
                        }

                        if (!spanAbove && y1 > 0 && selector.isInsideRadius(x1, y1 - 1) && selector.isSimilarColor(x1, y1 - 1)) {
                            stack.push(y1 - 1);
                            stack.push(x1);
                            spanAbove = true;
                        } else if (spanAbove && y1 > 0 && selector.isInsideRadius(x1, y1 - 1) && !selector.isSimilarColor(x1, y1 - 1)) {
                            spanAbove = false;
                        }

                        if (!spanBelow && y1 < height - 1 && selector.isInsideRadius(x1, y1 + 1) && selector.isSimilarColor(x1, y1 + 1)) {
                            stack.push(y1 + 1);
                            stack.push(x1);
                            spanBelow = true;
                        } else if (spanBelow && y1 < height - 1 && selector.isInsideRadius(x1, y1 + 1) && !selector.isSimilarColor(x1, y1 + 1)) {
                            spanBelow = false;
                        }

                        x1++;
                    }

                    // Rightmost point
                    end = x1;

                    // end is always set, so start decides. A popped seed whose row had no matching
                    // pixel draws nothing.
                    if (start != -1 && end != -1) {
                        // The span is mapped back to canvas units. At scaleFactor 0.5, a span from
                        // 10 to 30 on window row 5, with a window origin of (130, 80), draws at
                        // (280, 170) with size 40×2.
                        if (this.scaleFactor < 1) {
                            drawSolidEraser((layerAreaRect.left + start) / this.scaleFactor, (layerAreaRect.top + y1) / this.scaleFactor, (end - start) / this.scaleFactor, 1 / this.scaleFactor);
                        }
                        else{
                            drawSolidEraser(layerAreaRect.left + start, layerAreaRect.top + y1, end - start, 1);
                        }
                    }
                }

                filled = true;
            }
        }
        // Bounds use unscaled canvas coordinates and a margin of two. Size 40 at (300, 200) gives
        // the square (258, 158)–(342, 242), clipped to the mask size captured by the action and
        // merged into any bounds from earlier moves.
        if (filled) {
            //grow the selection bounds by the filled area
            MagicAction action = (MagicAction)this.currentAction;
            int r = size + 2;
            int left = (int)(point.x - r);
            int top = (int)(point.y - r);
            Rect selection = new Rect(left, top, left + r * 2, top + r * 2);
            Rect layerSize = new Rect(0, 0, action.width, action.height);
            if (layerSize.intersect(selection)) {
                if (action.bounds == null) {
                    action.bounds = layerSize;
                } else {
                    action.bounds.union(layerSize);
                }
            }
        }
    }


    /**
     * interMask belongs to the current pool, so it is handed back there before super.resize
     * replaces the surface.
     */
    @Override
    public void resize(FboPool newSurface) {
        if (this.surface != null && this.surface != newSurface) {
            this.surface.release(this.interMask);
            this.interMask = null;
        }
        super.resize(newSurface);
    }

    @Override
    public void reset(EffectState effect) {
        processToolState((EraserEffect)effect);
    }
    public void drawStoredMask(MaskEntry entry)
    {
        drawTextureRect(entry.texture, entry.bounds);
    }
    /**
     * Maps the unit quad onto bounds in canvas space and draws tex at full opacity into the bound
     * target.
     */
    public final void drawTextureRect(Texture tex, Rect bounds)
    {
        this.transform.setIdentity();
        this.transform.translate(bounds.left, bounds.top, 0.0f);
        this.transform.scale(bounds.width(), bounds.height(), 1.0f);
        GLES20.glUseProgram(this.textureShader.programId);
        GLES20.glUniformMatrix4fv(this.textureShader.uniformLocation("u_ProjM"), 1, false, this.projection.values, 0);
        GLES20.glUniformMatrix4fv(this.textureShader.uniformLocation("u_ModelM"), 1, false, this.transform.values, 0);
        this.textureShader.bindTexture("u_Texture", 0, tex);
        GLES20.glUniform1f(this.textureShader.uniformLocation("u_Opacity"), 1.0f);
        this.quad.draw(this.textureShader);
        this.quad.release();
    }
    /**
     * A uniform translate and scale place the brush quad; with no rotation, pos.scale sets both
     * its width and height.
     */
    public final void drawCircleStamp(QuadMesh brush, BrushPoint pos, EraserEffect.BrushType type, float hardness)
    {
        this.transform.setIdentity();
        this.transform.translate(pos.x, pos.y, 0.0f);
        this.transform.scale(pos.scale, pos.scale, 1.0f);
        // Only the first brush type draws. The action's hardness is sent to u_Alpha.
        switch(type.ordinal())
        {
            case 0:
                GLES20.glUseProgram(this.softBrushShader.programId);
                GLES20.glUniformMatrix4fv(this.softBrushShader.uniformLocation("u_ProjM"), 1, false, this.projection.values, 0);
                GLES20.glUniformMatrix4fv(this.softBrushShader.uniformLocation("u_ModelM"), 1, false, this.transform.values, 0);
                this.softBrushShader.bindTexture("u_Texture", 0, this.activeTexture);
                GLES20.glUniform1f(this.softBrushShader.uniformLocation("u_Alpha"), hardness);
                GLES20.glUniform1f(this.softBrushShader.uniformLocation("u_Pow"), 2.0f);
                brush.draw(this.softBrushShader);
                brush.release();
                break;
        }
    }

    /**
     * Makes sure the mask exists, then builds three reduced copies of the canvas image for the
     * magic wand. The canvas framebuffer is blitted into a default framebuffer and then into a
     * full-size IMAGE buffer, from which the copies are scaled. es.input must be an ImageCanvas or
     * the cast throws.
     */
    @Override
    public void activate(EffectState effect) {
        EraserEffect es = (EraserEffect)effect;
        if (es.getMask() == null) {
            Framebuffer mask = this.surface.obtainFormat(TextureFormat.MASK);
            mask.clear(0.0f, 0.0f, 0.0f, 1.0f);
            es.setMask(mask);
        }

        BrushState input = es.input;

        //scaled LoD copies
        Framebuffer input1x = new Framebuffer();
        {
            Framebuffer full = new Framebuffer();
            full.init(input.canvasWidth, input.canvasHeight, TextureFormat.IMAGE, false);
            {
                input1x.initDefault();
                input1x.blitFrom(((ImageCanvas)input).framebuffer);
                full.blitFrom(input1x);
            }
            input1x.detachTexture();
            input1x.release();

            // The copies are stored as 0.75 in layer1x, 0.5 in layer075x and 0.25 in layer05x. The
            // drag move path pairs each layer with the same value of scaleFactor, so
            // magicWandFill's coordinate scaling matches the layer it reads.
            es.setLayer1x( scaleTexture(full, 0.75f));

            es.setLayer075x(scaleTexture(full, 0.5f));

            es.setLayer05x(scaleTexture(full, 0.25f));

            full.release();
        }
        es.enabled = true;
    }

    /**
     * Delegates to drawAction.
     */
    public void processAction(Action action) {
        drawAction(action);
    }

    /**
     * Same drawing as drawMaskEntry: the entry's texture at its canvas rectangle.
     */
    public void drawSavedMask(MaskEntry entry)
    {
        Texture tex = entry.texture;
        Rect bounds = entry.bounds;
        drawTextureRect(tex, bounds);
    }

    /**
     * Delegates to drawAction for a stored action.
     */
    public void replayAction(Action action)
    {
        drawAction(action);
    }

    public void replayStoredAction(Action action)
    {
        drawAction(action);
    }

    /**
     * Copies the current mask into the backup, creating the backup as opaque black on first use.
     * Undo rebuilds the mask from this baseline.
     */
    public final void saveMaskSnapshot(EraserEffect es)
    {
        Framebuffer copy = es.getMaskBackup();
        if (copy == null) {
            copy = this.surface.obtainFormat(TextureFormat.MASK);
            copy.clear(0.0f, 0.0f, 0.0f, 1.0f);
            es.setMaskBackup(copy);
        }
        copy.blitFrom(es.getMask());
    }

    /**
     * Stamps the segment from the last point to the next one and records each stamp in the current
     * BatchAction so it can be replayed. Stamps are spaced at 0.125·contextScale with a scale of
     * 2·contextScale, so the step is one sixteenth of the stamp scale. With contextScale 8 and a
     * distance of 10, the step is 1 and count is 10, placing stamps at offsets 0 through 9; the
     * end point itself gets no stamp.
     */
    public void stampLine(EraserEffect es)
    {
        PointF currPoint = es.getLastPoint();
        PointF nextPoint = es.getNextPoint();
        BrushState input = es.input;

        float contextScale = Math.max(es.getRadius() * EraserEffect.SIZE_XLARGE / input.targetSize.scale / input.sourceSize.scale, 1.0f);
        float stepSize = 0.125f * contextScale;

        float dist = currPoint.distanceTo(nextPoint);

        // A zero distance takes this branch, which avoids the division by dist when the direction
        // is normalised below.
        if (dist == 0.0f)
        {
            //single stamp
            BrushPoint brushPoint = new BrushPoint(currPoint.x, currPoint.y, 2.0f * contextScale);
            BatchAction action = (BatchAction)this.currentAction;
            action.quads.add(this.brushQuad);
            action.stamps.add(brushPoint);
            drawCircleStamp(this.brushQuad, brushPoint, es.getBrushType(), ((BatchAction)this.currentAction).hardness);
        }
        else
        {
            float deltaXNorm = (nextPoint.x - currPoint.x) / dist;
            float deltaYNorm = (nextPoint.y - currPoint.y) / dist;
            int count = (int)Math.ceil(dist / stepSize);
            for (int i = 0; i < count; i++)
            {
                float x = currPoint.x + deltaXNorm * i * stepSize;
                float y = currPoint.y + deltaYNorm * i * stepSize;
                BrushPoint brushPoint = new BrushPoint(x, y, 2.0f * contextScale);
                BatchAction action = (BatchAction)this.currentAction;
                action.quads.add(this.brushQuad);
                action.stamps.add(brushPoint);
                drawCircleStamp(this.brushQuad, brushPoint, es.getBrushType(), ((BatchAction)this.currentAction).hardness);
            }
        }
    }

    /**
     * Replays currentAction, which must be non-null.
     */
    public void redrawCurrent()
    {
        drawAction(this.currentAction);
    }

    public void redrawActive()
    {
        drawAction(this.currentAction);
    }

    /**
     * Scales the unit quad to the pool's full width and height.
     */
    public final void applyCanvasScale()
    {
        this.transform.setIdentity();
        this.transform.scale(this.surface.width, this.surface.height, 1.0f);
    }

    /**
     * Adds currentAction to the stroke history, capped at five. When the list is full, the oldest
     * stroke is redrawn into interMask and blended into the backup with its own opacity and mode,
     * then released. The caller must hold interMask at that point, and the blend set here is
     * undone by blendIntoMask.
     */
    public final void finishAction(EraserEffect es)
    {
        LinkedList<StrokeHistory.Action> undoStrokes = es.getUndoStrokes();
        //once the history is full, bake the oldest stroke into the backup mask
        if (undoStrokes.size() == 5)
        {
            Framebuffer backup = es.getMaskBackup();
            if (backup == null) {
                backup = this.surface.obtainFormat(TextureFormat.MASK);
                backup.clear(0.0f, 0.0f, 0.0f, 1.0f);
                es.setMaskBackup(backup);
            }
            StrokeHistory.Action oldStroke = undoStrokes.removeFirst();

            GlState.setBlend(GLES20.GL_FUNC_ADD, GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ONE);
            this.interMask.renderWith(new StrokeCancelCommand(this, oldStroke));
            blendIntoMask(backup, oldStroke.opacity, oldStroke.mode);
            oldStroke.release();
        }
        //a magic selection keeps a cropped copy of the mask
        if (this.currentAction.kind == EraserEffect.BrushType.MAGIC) {
            MagicAction action = (MagicAction)this.currentAction;
            // A redone MagicAction already carries its cropped texture, so the crop is only taken
            // on its first finish.
            if (action.maskTexture == null) {
                // The crop is taken from the mask after the selection was blended in at the user's
                // opacity. Setting 1.0 keeps a later fold into the backup from scaling it a second
                // time.
                action.opacity = 1.0f;
                Rect bounds = action.bounds;
                if (bounds != null)
                {
                    action.maskTexture = cropTexture(es, bounds);
                }
                else
                {
                    // Returning here skips fireUndo, so a selection that filled nothing leaves the
                    // history unchanged.
                    this.currentAction = null; //nothing was selected, so drop the action
                    return;
                }
            }
        }

        undoStrokes.add(this.currentAction);
        es.fireUndo();
        this.currentAction = null;
    }

    /**
     * Returns at once when there is no mask. Otherwise it rebinds to the input's pool and
     * dispatches on the drag status ordinal: 0 runs the action picked by the ACTION property and
     * then resets the status to NONE, 1 begins a drag, 2 extends it and 3 ends it.
     */
    public void processToolState(EraserEffect es)
    {
        if (es.getMask() == null) {
            return;
        }
        resize(es.input.pool);
        this.activeTexture = es.getSoftBrushTexture();
        switch(es.getDragStatus().ordinal())
        {
            case 0:
                EraserEffect.EraserAction eraserAction = (EraserEffect.EraserAction)es.getValue(EraserEffect.EraserProperty.ACTION);
                switch(eraserAction.ordinal())
                {

                    // Redo. With the MASK brush mode, the newest redo entry moves back to the
                    // entry list and its pixels are drawn onto the mask; otherwise the newest redo
                    // stroke is replayed.
                    case 1:
                        if (es.getBrushMode() == EraserEffect.BrushMode.MASK)
                        {
                            LinkedList<MaskEntry> redoStack = es.getMaskRedo();
                            LinkedList<MaskEntry> undoStack = es.getMaskUndo();
                            Framebuffer mask = es.getMask();
                            if (!redoStack.isEmpty())
                            {
                                MaskEntry entry = redoStack.removeLast();
                                undoStack.add(entry);
                                es.fireMaskUndo();
                                es.fireMaskRedo();

                                this.interMask = this.surface.obtainKeyed(1, TextureFormat.MASK);
                                GlState.setBlend(GLES20.GL_FUNC_ADD, GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ONE);
                                // The entry is drawn through the saturating blend, the same blend
                                // commitStroke used when it was made.
                                mask.drawWithoutClear(new StrokeDrawCommand(this, entry));
                                GlState.restoreBlend();

                                this.surface.release(this.interMask);
                                this.interMask = null;
                            }
                        }
                        else
                        {
                            LinkedList<StrokeHistory.Action> redoStack = es.getRedoStrokes();
                            Framebuffer mask = es.getMask();
                            if (!redoStack.isEmpty())
                            {
                                this.currentAction = redoStack.removeLast();
                                es.fireRedo();

                                this.interMask = this.surface.obtainKeyed(1, TextureFormat.MASK);
                                // Stamp strokes are rebuilt in interMask and blended with their
                                // recorded opacity and mode. Magic actions paste their cropped
                                // texture straight onto the mask.
                                if (this.currentAction.kind != EraserEffect.BrushType.MAGIC) {
                                    this.interMask.renderWith(new RedrawCurrentCommand(this));
                                    blendIntoMask(mask, this.currentAction.opacity, this.currentAction.mode);
                                } else {
                                    mask.drawWithoutClear(new RedrawActiveCommand(this));
                                }
                                // finishAction runs while interMask is still held, because its
                                // five-item cap path renders into interMask.
                                finishAction(es);

                                this.surface.release(this.interMask);
                                this.interMask = null;
                            }
                        }
                        break;
                    // Undo. The newest item moves to the redo list, which is capped at five by
                    // dropping its oldest item. The mask is then rebuilt from the backup, or
                    // cleared when there is no backup, and every remaining item is replayed in
                    // order. With entries A, B and C, C moves to redo and the mask becomes backup
                    // + A + B.
                    case 2:
                        if (es.getBrushMode() == EraserEffect.BrushMode.MASK)
                        {
                            LinkedList<MaskEntry> undoStack = es.getMaskUndo();
                            LinkedList<MaskEntry> redoStack = es.getMaskRedo();
                            Framebuffer backup = es.getMaskBackup();
                            Framebuffer mask = es.getMask();
                            if (!undoStack.isEmpty())
                            {
                                if (redoStack.size() == 5) {
                                    redoStack.removeFirst();
                                }
                                redoStack.add(undoStack.removeLast());
                                es.fireMaskUndo();
                                es.fireMaskRedo();

                                this.interMask = this.surface.obtainKeyed(1, TextureFormat.MASK);
                                if (backup == null) {
                                    mask.clear(0.0f, 0.0f, 0.0f, 0.0f);
                                } else {
                                    mask.blitFrom(backup);
                                }

                                GlState.setBlend(GLES20.GL_FUNC_ADD, GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ONE);
                                for (MaskEntry entry : undoStack) {
                                    mask.drawWithoutClear(new StrokeBeginCommand(this, entry));
                                }
                                GlState.restoreBlend();
                                this.surface.release(this.interMask);
                                this.interMask = null;
                            }
                        }
                        else
                        {
                            LinkedList<StrokeHistory.Action> undoStack = es.getUndoStrokes();
                            LinkedList<StrokeHistory.Action> redoStack = es.getRedoStrokes();
                            Framebuffer backup = es.getMaskBackup();
                            Framebuffer mask = es.getMask();
                            if (!undoStack.isEmpty())
                            {
                                if (redoStack.size() == 5) {
                                    redoStack.removeFirst();
                                }
                                redoStack.add(undoStack.removeLast());
                                es.fireUndo();
                                es.fireRedo();

                                this.interMask = this.surface.obtainKeyed(1, TextureFormat.MASK);
                                if (backup == null) {
                                    mask.clear(0.0f, 0.0f, 0.0f, 0.0f);
                                } else {
                                    mask.blitFrom(backup);
                                }

                                for (StrokeHistory.Action action1 : undoStack) {
                                    if (action1.kind != EraserEffect.BrushType.MAGIC) {
                                        this.interMask.renderWith(new ShapeStartCommand(this, action1));
                                        blendIntoMask(mask, action1.opacity, action1.mode);
                                    } else {
                                        mask.drawWithoutClear(new StrokeEndCommand(this, action1));
                                    }
                                }

                                this.surface.release(this.interMask);
                                this.interMask = null;
                            }
                        }
                        break;
                    // Full-mask pass. The blend gives src·(1−dst), so where the shader outputs 1,
                    // a mask value of 0.3 becomes 0.7.
                    case 3:
                        Framebuffer output = es.getMask();

                        this.transform.setIdentity();
                        this.transform.scale(output.width, output.height, 1.0f);
                        GLES20.glUseProgram(this.solidEraserShader.programId);
                        GLES20.glUniformMatrix4fv(this.solidEraserShader.uniformLocation("u_ProjM"), 1, false, this.projection.values, 0);
                        GLES20.glUniformMatrix4fv(this.solidEraserShader.uniformLocation("u_ModelM"), 1, false, this.transform.values, 0);

                        this.quad.draw(this.solidEraserShader);

                        GlState.setBlend(GLES20.GL_FUNC_ADD, GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ZERO);
                        output.drawWithoutClear(this.quad);
                        GlState.restoreBlend();
                        // The result becomes the new baseline in the backup, so the stroke and
                        // mask histories built on the old mask are cleared.
                        saveMaskSnapshot(es);

                        es.clearUndo();
                        es.clearRedo();
                        es.clearMaskUndo();
                        es.clearMaskRedo();
                        break;
                    // Commits a placed stamp as a mask entry.
                    case 4:
                        commitStroke(es);
                        break;
                    // Clears the mask back to opaque black, drops the backup and empties all four
                    // history lists.
                    case 5:
                        if (es.getMaskBackup() != null)
                        {
                            es.getMaskBackup().release();
                            es.setMaskBackup(null);
                        }
                        es.getMask().clear(0.0f, 0.0f, 0.0f, 1.0f);
                        es.clearUndo();
                        es.clearRedo();
                        es.clearMaskUndo();
                        es.clearMaskRedo();
                        break;
                }
                es.setDragStatus(EraserEffect.DragStatus.NONE);
                break;
            case 1:
                // The fresh stroke buffer starts as opaque black. The action type follows the
                // brush type ordinal: 0 records stamps, 1 records a magic selection.
                this.interMask = this.surface.obtainKeyed(1, TextureFormat.MASK);
                this.interMask.clear(0.0f, 0.0f, 0.0f, 1.0f);
                switch(es.getBrushType().ordinal())
                {
                    case 0:
                        this.currentAction = new BatchAction(es);
                        break;
                    case 1:
                        this.currentAction = new MagicAction(es);
                        break;
                }
                this.pendingRefresh = false;
                break;
            case 2:
                this.pendingRefresh = true;
                switch(es.getBrushType().ordinal())
                {
                    case 0:
                        GlState.setBlend(GLES20.GL_FUNC_ADD, GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ONE);
                        // Soft-brush stamps are drawn into interMask through the saturating blend.
                        this.interMask.drawWithoutClear(new ShapeCommand(this, es));
                        GlState.restoreBlend();
                        break;
                    case 1:
                        PointF point = es.getNextPoint();
                        int actualSize = (int) Utils.mapRange(0.0f, 1.0f,
                                EraserEffect.SIZE_SMALL, EraserEffect.SIZE_LARGE, es.getRadius());
                        BrushState input = es.input;
                        // rate is the ratio between the target and source scales, and it picks the
                        // reduced copy to sample. A rate below 2 uses the 0.25 copy, one from 2 up
                        // to 3 the 0.5 copy, and anything higher the 0.75 copy; a rate of 2.5 uses
                        // the 0.5 copy. size and radius are both held at 1 or more.
                        float rate = (input.targetSize.scale / input.sourceSize.scale);
                        int size = (int) Math.max(actualSize / rate, 1.0f);
                        int radius = (int) Math.max(((Float) es.getValue(EraserEffect.EraserProperty.MAGIC_BRUSH_AVG_COLOR_RADIUS)).floatValue() * 20.0f, 1.0f);
                        Framebuffer layer;
                        if (rate < 2) {
                            scaleFactor = 0.25f;
                            layer = es.getLayer05x();
                        } else if (rate < 3) {
                            scaleFactor = 0.5f;
                            layer = es.getLayer075x();
                        } else {
                            scaleFactor = 0.75f;
                            layer = es.getLayer1x();
                        }
                        GlState.setBlend(GLES20.GL_FUNC_ADD, GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ONE);
                        this.interMask.drawWithoutClear(new DrawBrushCommand(this, layer, point, size, radius, es));
                        GlState.restoreBlend();
                }
                break;
            case 3:
                if (this.pendingRefresh)
                {
                    boolean isMagicAction = es.getBrushType() == EraserEffect.BrushType.MAGIC;
                    MagicAction action = isMagicAction ? (MagicAction)this.currentAction : null;
                    // The || short-circuits, so action is only dereferenced for magic strokes. A
                    // magic drag that selected nothing commits nothing.
                    if ((!isMagicAction) || (action.bounds != null))
                    {
                        if (!es.getMaskUndo().isEmpty())
                        {
                            // Switches from mask entries to stroke history: the current mask
                            // becomes the backup baseline and the entry list is emptied.
                            saveMaskSnapshot(es);
                            es.clearMaskUndo();
                        }
                        es.clearMaskRedo();

                        if (isMagicAction) {
                            //soften the selection edges
                            int width = this.interMask.width;
                            int height = this.interMask.height;

                            this.transform.setIdentity();
                            this.transform.scale(width, height, 1.0f);
                            GLES20.glUseProgram(this.blurShader.programId);
                            GLES20.glUniformMatrix4fv(this.blurShader.uniformLocation("u_ProjM"), 1, false, this.projection.values, 0);
                            GLES20.glUniformMatrix4fv(this.blurShader.uniformLocation("u_ModelM"), 1, false, this.transform.values, 0);
                            GLES20.glUniform2f(this.blurShader.uniformLocation("u_Resolution"), width, height);
                            GLES20.glUniform1i(this.blurShader.uniformLocation("u_Type"), 0);
                            this.quad.draw(this.blurShader);
                            Framebuffer outFbo = this.surface.obtainKeyed(1, TextureFormat.MASK);
                            int blurRadius = 1;
                            float colorRadius = 1.0f;
                            Texture tex = this.interMask.getTexture();
                            // With blurRadius 1 the loop runs once: a vertical pass at step 1.0
                            // into outFbo, then a horizontal pass back into interMask. The 0.2
                            // decrement would only change the step on further passes.
                            for (int i = 0; i < blurRadius; i++) {
                                GLES20.glUniform2f(this.blurShader.uniformLocation("u_Direction"), 0.0f, colorRadius);
                                this.blurShader.bindTexture("u_Texture", 0, tex);
                                outFbo.renderWith(this.quad);
                                tex = outFbo.getTexture();

                                GLES20.glUniformMatrix4fv(this.blurShader.uniformLocation("u_ProjM"), 1, false, this.projection.values, 0);
                                GLES20.glUniform2f(this.blurShader.uniformLocation("u_Direction"), colorRadius, 0.0f);
                                this.blurShader.bindTexture("u_Texture", 0, tex);
                                this.interMask.renderWith(this.quad);
                                tex = this.interMask.getTexture();
                                colorRadius -= 0.2f;
                            }
                            this.surface.release(outFbo);
                        }
                        blendIntoMask(es.getMask(), es.getOpacity(), es.getBrushMode());
                        finishAction(es);
                        es.clearRedo();
                    }
                    this.pendingRefresh = false;
                }
                // Runs whether or not anything was committed, so interMask never outlives the
                // drag.
                this.surface.release(this.interMask);
                this.interMask = null;
                es.setDragStatus(EraserEffect.DragStatus.NONE);
                break;
        }
    }

    /**
     * A soft-brush stroke that can be replayed: each stamp's quad and point, kept at matching list
     * indices, plus the hardness drawAction passes on.
     */
    public class BatchAction extends Action
    {
        public float hardness;
        public List<BrushPoint> stamps = new ArrayList<>();
        public List<QuadMesh> quads = new ArrayList<>();

        public BatchAction(EraserEffect es)
        {
            super(es);
            this.opacity = es.getOpacity();
            this.hardness = es.getHardness();
        }
    }

    /**
     * A magic-wand selection. bounds is the union of the fill squares in canvas coordinates and
     * stays null until a fill succeeds. width and height are the mask's size at creation and clip
     * those squares. maskTexture is set by finishAction.
     */
    public class MagicAction extends Action
    {
        public Rect bounds;
        public Texture maskTexture;
        public int width;
        public int height;

        public MagicAction(EraserEffect es)
        {
            super(es);
            Framebuffer mask = es.getMask();
            this.width = mask.width;
            this.height = mask.height;
        }

        /**
         * Actions reach the history only through finishAction, which either sets maskTexture or
         * returns first, so any history entry released here has a texture.
         */
        @Override
        public void release()
        {
            this.maskTexture.release();
        }
    }

    /**
     * Base of recorded strokes. The brush type, mode and opacity are captured at creation, so
     * replays use the settings in force when the stroke was made and not the current ones.
     */
    public abstract class Action
    {
        public EraserEffect.BrushType kind;
        public EraserEffect.BrushMode mode;
        public float opacity;

        public Action(EraserEffect es)
        {
            this.kind = es.getBrushType();
            this.mode = es.getBrushMode();
            this.opacity = es.getOpacity();
        }

        public void release() {}
    }

    /**
     * The mask's pixels for one committed stamp region and that region's canvas rectangle. The
     * texture is released when the entry is folded into the backup.
     */
    public class MaskEntry
    {
        public Rect bounds;
        public Texture texture;

        public MaskEntry(Texture tex, Rect bounds)
        {
            this.bounds = bounds;
            this.texture = tex;
        }
    }
}
