/*
 * Robolectric tests of the eraser on an opened 400x300 picture. Touches are built as MotionEvents
 * and handed straight to the editor's touchDispatcher, each followed by idle; strokes are then
 * read from the layer's EraserEffect undo and redo stacks, and stamp positions in canvas units are
 * compared with the screen points the view maps them to. DrawGl records one entry per draw so mask
 * stamps can be located and each draw's program checked against its vertex set-up. Its fields are
 * static and persist between tests, so tests clear draws before they measure, and closeWindows
 * shuts windows afterwards.
 */
package app.eraser.panel;

import static com.norvero.glitchy.OpenedPicture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.norvero.glitchy.OpenedPicture;
import com.norvero.glitchy.R;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import app.billing.EditorPresenter;
import app.core.brush.BrushState;
import app.core.image.BrushPoint;
import app.core.image.PendingImage;
import app.core.loader.EffectRequest;
import app.effect.command.EraserEffect;
import app.effect.command.StrokeHistory;
import app.mask.MaskItem;
import app.mask.MaskTarget;
import app.mask.MaskType;
import app.photo.core.ui.draw.DrawEraserBottomPanelFragment;
import app.photo.editor.ui.masks.MasksPanel;
import app.picker.PickerFragment;
import app.ui.bottombar.BottomBarFragment;
import ui.editor.EditFragment;

/** The eraser on an opened picture: panel, strokes, magic brush, settings, history, masks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EraserTest.DrawGl.class)
public class EraserTest {

    /**
     * Gives uniforms a location by name, and a program's a_Position and a_TexCoord the locations
     * 2 × program and 2 × program + 1. Keeps for each draw: the program in use, the program its
     * vertex arrays were set up for, the texture on unit 0, and where the centre of its vertices
     * lands under u_ModelM.
     */
    @Implements(GLES20.class)
    public static class DrawGl extends ShadowGLES20 {
        /**
         * The index is the uniform location, in first-seen order, shared by all programs.
         */
        static final List<String> uniforms = new ArrayList<>();
        /**
         * Each entry is {program in use, program whose arrays were set, texture on unit 0, centre
         * x, centre y} at the time of the draw.
         */
        static final List<float[]> draws = new ArrayList<>();
        /**
         * Mirrored GL state between calls; unit starts at GL_TEXTURE0, so binds made before any
         * glActiveTexture count as unit 0.
         */
        static int program, arrays, unit = GLES20.GL_TEXTURE0, texture;
        /**
         * model starts all zero, so a draw before any u_ModelM upload records a centre of (0, 0).
         */
        static float[] model = new float[16], centre = new float[2];

        @Implementation
        protected static void glUseProgram(int id) {
            program = id;
        }

        @Implementation
        protected static int glGetAttribLocation(int id, String name) {
            // Program 3 gives a_Position 6 and every other attribute 7, so index / 2 recovers the
            // program and an even index marks the position array.
            return 2 * id + (name.equals("a_Position") ? 0 : 1);
        }

        @Implementation
        protected static int glGetUniformLocation(int id, String name) {
            if (!uniforms.contains(name)) uniforms.add(name);
            return uniforms.indexOf(name);
        }

        @Implementation
        protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
            // Cloned so later writes to the caller's array cannot change the recorded matrix.
            if (location >= 0 && uniforms.get(location).equals("u_ModelM")) model = value.clone();
        }

        @Implementation
        protected static void glActiveTexture(int id) {
            unit = id;
        }

        @Implementation
        protected static void glBindTexture(int target, int id) {
            // Binds on other units are ignored, so texture is always the unit-0 texture.
            if (unit == GLES20.GL_TEXTURE0) texture = id;
        }

        @Implementation
        protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer data) {
            // Records which program these vertex arrays were set up for.
            arrays = index / 2;
            FloatBuffer v = (FloatBuffer) data;
            // For the position array, averages floats 0–1 with floats 4–5; with two floats per
            // vertex these are vertices 0 and 2, the centre of a quad whose vertices 0 and 2 are
            // opposite corners.
            if (index % 2 == 0) centre = new float[] {(v.get(0) + v.get(4)) / 2, (v.get(1) + v.get(5)) / 2};
        }

        @Implementation
        protected static void glDrawElements(int mode, int count, int type, Buffer indices) {
            // Applies the column-major u_ModelM to (cx, cy, 0, 1) with no perspective divide: a
            // matrix that scales by 2 and translates by 10 maps a centre x of 5 to 20.
            float x = model[0] * centre[0] + model[4] * centre[1] + model[12];
            float y = model[1] * centre[0] + model[5] * centre[1] + model[13];
            draws.add(new float[] {program, arrays, texture, x, y});
        }
    }

    EditFragment edit;
    EditorPresenter editor;

    /** Closes the windows this test started, so none runs a frame after it. */
    @After
    public void closeWindows() {
        OpenedPicture.closeAll();
    }

    /** Opens a 400x300 picture (VIEW intent, crop confirmed) and taps the eraser button. */
    EraserBottomPanelFragment openEraser() throws Exception {
        return openEraser(OpenedPicture.open(400, 300, 0xff3366cc));
    }

    /** The 400x300 picture with a 200x100 one picked and cropped as the second, current layer. */
    static OpenedPicture withSecondLayer() throws Exception {
        OpenedPicture picture = OpenedPicture.open(400, 300, 0xff3366cc);
        // Idles after the pick so the crop step exists before confirmCrop confirms it.
        picture.editor.onImagePicked(new PendingImage(Uri.fromFile(OpenedPicture.png(200, 100, 0xffcc6633)).toString(), 200, 100));
        idle();
        picture.confirmCrop();
        return picture;
    }

    EraserBottomPanelFragment openEraser(OpenedPicture picture) throws Exception {
        editor = picture.editor;
        edit = picture.edit;
        // The panel exists only after idle runs the click's fragment change; the cast fails on any
        // other bottom panel.
        edit.eraserButton.performClick();
        idle();
        return (EraserBottomPanelFragment) edit.bottomFragment;
    }

    EraserEffect effect() {
        // The eraser settings and its stroke history live on the current layer under eraserEffect.
        return (EraserEffect) editor.session.brushState.effects.get("eraserEffect");
    }

    void touch(int action, float x, float y) {
        // Down time 0 and event time now; the dispatcher is called directly, skipping the view's
        // own dispatch, and idle then runs whatever the touch posted.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        editor.touchDispatcher.onTouch(editor.glView, event);
        idle();
    }

    /** Drags over the canvas points (x0, y) to (x1, y), at the screen points the view puts them, and gives the stroke's stamps. */
    List<BrushPoint> dragOver(float x0, float x1, float y) throws InterruptedException {
        // Canvas point c maps to screen view.x + c × view.scale: with x 10 and scale 2, canvas x
        // 100 lands at 210.
        BrushPoint view = editor.getBrush();
        touch(MotionEvent.ACTION_DOWN, view.x + x0 * view.scale, view.y + y * view.scale);
        // Sleeps 120 ms of real time between the down and the move.
        Thread.sleep(120);
        touch(MotionEvent.ACTION_MOVE, view.x + x1 * view.scale, view.y + y * view.scale);
        touch(MotionEvent.ACTION_UP, view.x + x1 * view.scale, view.y + y * view.scale);
        // The stroke is the newest undo entry; the cast assumes it is a BatchAction.
        return ((StrokeHistory.BatchAction) effect().getUndoStrokes().getLast()).stamps;
    }

    void drag() throws InterruptedException {
        // Screen points 100,100 to 140,120, given in screen pixels rather than canvas units.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        Thread.sleep(120);
        touch(MotionEvent.ACTION_MOVE, 140, 120);
        touch(MotionEvent.ACTION_UP, 140, 120);
    }

    /** Two fingers 100 px apart (x from 100) that spread to the given distance. */
    void pinch(float to) {
        // Pointer 0 keeps id 0 and stays at (100, 100); pointer 1 gets id 1.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        float[] ends = {200, to + 100};
        for (int i = 0; i < 3; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = 100;
            // Pointer 1 starts at x 200, 100 px away, then both moves put it at to + 100, so the
            // distance becomes to: pinch(200) doubles it and pinch(300) triples it.
            coords[1].x = i == 0 ? 200 : ends[1];
            coords[0].y = coords[1].y = 100;
            // The first event adds pointer 1 with its index shifted into the action and the other
            // two are moves; a separate ACTION_DOWN for pointer 0 must come first, as the tests
            // send it.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            editor.touchDispatcher.onTouch(editor.glView, event);
        }
        // Idles once, after all three events.
        idle();
    }

    /** From the eraser panel, opens the masks panel and takes a 64x64 stamp, drawn once; with apply, applies it. */
    MasksPanel stamp(EraserBottomPanelFragment panel, boolean apply) {
        panel.masksBtn.performClick();
        idle();
        MasksPanel masks = (MasksPanel) edit.bottomFragment;
        // Delivers a 64x64 bitmap as if the mask image had finished loading.
        new MaskTarget(masks.manager, masks).onResourceReady(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), null);
        idle();
        // prepareRender is called directly rather than waiting for a frame.
        editor.session.prepareRender();
        if (apply) {
            masks.getView().findViewById(R.id.applyMaskBtn).performClick();
            idle();
        }
        return masks;
    }

    static void slide(SeekBar slider, int progress) {
        slider.setProgress(progress);
        // setProgress moves the bar; the listener is then called by hand with fromUser true, as a
        // drag would call it.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, progress, true);
    }

    /**
     * Entering the eraser sets eraserMode, routes touches to eraserTool acting on the layer's
     * effect and shows the brush outline; onBack reverses each of these and returns touches to
     * effectTool.
     */
    @Test
    public void eraserButtonOpensThePanelInEraserModeAndBackClosesIt() throws Exception {
        openEraser();
        assertTrue(editor.eraserMode);
        assertSame(editor.eraserTool, editor.touchDispatcher.handler);
        assertSame(effect(), editor.eraserTool.state);
        assertEquals(View.VISIBLE, edit.brushContour.getVisibility());

        editor.onBack();
        idle();
        assertTrue(edit.bottomFragment instanceof BottomBarFragment);
        assertFalse(editor.eraserMode);
        assertNotEquals(View.VISIBLE, edit.brushContour.getVisibility());
        assertSame(editor.effectTool, editor.touchDispatcher.handler);
    }

    @Test
    public void dragErasesAlongTheStrokeAndTheOutlineFollows() throws Exception {
        EraserBottomPanelFragment panel = openEraser();
        assertFalse(panel.undoBtn.isEnabled());
        // One drag leaves one ERASE stroke, moves the outline to the last touch x of 140 and
        // enables undo.
        drag();
        assertEquals(1, effect().getUndoStrokes().size());
        assertEquals(EraserEffect.BrushMode.ERASE, effect().getUndoStrokes().get(0).mode);
        assertEquals(140f, edit.brushContour.position.x, 0.01f);
        assertTrue(panel.undoBtn.isEnabled());

        float scale = editor.getBrush().scale;
        // Pointer 0 goes down first so pinch can add pointer 1; the spread from 100 to 200 px
        // doubles the zoom, showing the pixel grid and hiding the top panel until the finger
        // lifts.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        pinch(200);
        assertEquals(scale * 2, editor.getBrush().scale, 0.01f);
        assertEquals(View.VISIBLE, edit.pixelGrid.getVisibility());
        assertEquals(View.GONE, panel.topPanel.getVisibility());
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertEquals(View.VISIBLE, panel.topPanel.getVisibility());
    }

    @Test
    public void stampsLandOnTheCanvasPointsUnderTheFingerAtTheOutlinesSizeAtTwoZooms() throws Exception {
        EraserBottomPanelFragment panel = openEraser();
        List<BrushPoint> stamps = dragOver(100, 300, 150);
        // Stamps are spaced no more than a sixteenth of their size, so the last one must lie
        // within that step of x 300.
        float step = stamps.get(0).scale / 16;
        assertEquals(100, stamps.get(0).x, 0.01f);
        assertEquals(150, stamps.get(0).y, 0.01f);
        assertEquals(300, stamps.get(stamps.size() - 1).x, step);
        // Stamp size is the outline's diameter in canvas units: a 40 px radius at zoom 2 gives 40.
        assertEquals(2 * edit.brushContour.radius / editor.getBrush().scale, stamps.get(0).scale, 0.01f);

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // Zooming 3× and setting the offset slider to 10 puts stamps 50 screen px above the
        // finger, 50 / zoom canvas units: at zoom 2, y 150 becomes 125.
        pinch(300);
        slide(panel.offsetSlider, 10);
        stamps = dragOver(100, 300, 150);
        float zoom = editor.getBrush().scale;
        assertEquals(100, stamps.get(0).x, 0.01f);
        assertEquals(150 - 50 / zoom, stamps.get(0).y, 0.01f);
        assertEquals(2 * edit.brushContour.radius / zoom, stamps.get(0).scale, 0.01f);
    }

    @Test
    public void onASecondLayerOfAnotherSizeTheStampsLandUnderTheFingerToo() throws Exception {
        openEraser(withSecondLayer());
        // The layer is drawn centred on place.x/y, place.scale canvas pixels to its pixel.
        BrushState layer = editor.session.brushState;
        BrushPoint place = layer.transform;
        List<BrushPoint> stamps = dragOver(100, 300, 150);
        // Canvas to layer pixels: subtract the layer centre place.x, divide by place.scale, add
        // half the layer width; with place.x 200, scale 2 and width 200, canvas x 100 lands at 50.
        assertEquals((100 - place.x) / place.scale + layer.width / 2f, stamps.get(0).x, 0.01f);
        assertEquals((150 - place.y) / place.scale + layer.height / 2f, stamps.get(0).y, 0.01f);
        assertEquals((300 - place.x) / place.scale + layer.width / 2f, stamps.get(stamps.size() - 1).x, stamps.get(0).scale / 16);
        // Stamp size in layer pixels is its canvas size divided by place.scale.
        assertEquals(2 * edit.brushContour.radius / editor.getBrush().scale / place.scale, stamps.get(0).scale, 0.01f);
    }

    @Test
    public void withTheOtherLayersHiddenAFrameDrawsOnlyTheCurrentLayer() throws Exception {
        EraserBottomPanelFragment panel = openEraser(withSecondLayer());
        // Hides the other layers; clearing the cache first means only layers run through their
        // effects in the next frame reappear in it.
        panel.layersBtn.performClick();
        idle();
        editor.session.effectCache.clear();
        editor.requestRender();
        idle();
        assertEquals(Collections.singleton(editor.session.brushState), editor.session.effectCache.keySet());
    }

    @Test
    public void magicButtonSwitchesToTheFloodFillAndHardnessBecomesTolerance() throws Exception {
        EraserBottomPanelFragment panel = openEraser();
        // In magic mode the hardness slider drives the fill tolerance: 100 reaches MAX_TOLERANCE
        // while hardness keeps its value, and the stroke is recorded as MAGIC.
        panel.magicBrushBtn.performClick();
        assertEquals(EraserEffect.BrushType.MAGIC, effect().getBrushType());
        float hardness = effect().getHardness();
        slide(panel.hardnessSlider, 100);
        assertEquals(EraserEffect.MAX_TOLERANCE, effect().getMagicBrushThreshold(), 0.001f);
        assertEquals(hardness, effect().getHardness(), 0.001f);
        drag();
        assertEquals(EraserEffect.BrushType.MAGIC, effect().getUndoStrokes().get(0).kind);
    }

    @Test
    public void slidersAndButtonsSetTheBrush() throws Exception {
        EraserBottomPanelFragment panel = openEraser();
        slide(panel.brushSizeSlider, 50);
        slide(panel.offsetSlider, 20);
        slide(panel.opacitySlider, 40);
        slide(panel.hardnessSlider, 30);
        // Each slider maps progress / 100: 50 gives radius 0.5, 20 offset 0.2, 40 opacity 0.4 and
        // 30 hardness 0.3.
        assertEquals(0.5f, effect().getRadius(), 0.001f);
        assertEquals(0.2f, (Float) effect().getValue(EraserEffect.EraserProperty.BRUSH_OFFSET), 0.001f);
        assertEquals(0.4f, effect().getOpacity(), 0.001f);
        assertEquals(0.3f, effect().getHardness(), 0.001f);
        // Repair switches the mode to RESTORE, the layers button turns showOtherLayers off, and
        // expand/collapse hides the middle panel.
        panel.repairModeBtn.performClick();
        assertEquals(EraserEffect.BrushMode.RESTORE, effect().getBrushMode());
        panel.layersBtn.performClick();
        assertFalse(effect().isShowOtherLayers());
        panel.getView().findViewById(R.id.expandCollapseBtn).performClick();
        idle();
        assertEquals(View.GONE, panel.middlePanel.getVisibility());
    }

    @Test
    public void undoRedoMoveTheStrokeAndInvertStartsANewBase() throws Exception {
        EraserBottomPanelFragment panel = openEraser();
        drag();
        // Undo moves the stroke to the redo stack and redo moves it back, each updating which
        // buttons are enabled.
        panel.undoBtn.performClick();
        idle();
        assertEquals(0, effect().getUndoStrokes().size());
        assertEquals(1, effect().getRedoStrokes().size());
        assertFalse(panel.undoBtn.isEnabled());
        assertTrue(panel.redoBtn.isEnabled());
        panel.redoBtn.performClick();
        idle();
        assertEquals(1, effect().getUndoStrokes().size());
        assertFalse(panel.redoBtn.isEnabled());
        // Invert flags the effect inverted and empties the undo history, which disables undo.
        panel.invertBtn.performClick();
        idle();
        assertTrue(effect().inverted);
        assertEquals(0, effect().getUndoStrokes().size());
        assertFalse(panel.undoBtn.isEnabled());
    }

    @Test
    public void aChosenMaskIsPlacedMovedAndApplied() throws Exception {
        MasksPanel masks = stamp(openEraser(), false);
        // Taking a stamp switches to drawEraserMode with eraserDrawTool handling touches; SPLASH
        // mask 1 is locked and mask 0 is not.
        assertTrue(editor.drawEraserMode);
        assertSame(editor.eraserDrawTool, editor.touchDispatcher.handler);
        MaskItem splash = masks.manager.masksByType.get(MaskType.SPLASH).get(1);
        assertTrue(splash.locked);
        assertFalse(masks.manager.masksByType.get(MaskType.SPLASH).get(0).locked);

        assertEquals(64, effect().getMaskTexture().width);
        BrushPoint position = effect().getMaskPosition();
        float x = position.x;
        // A 30 px screen drag moves the mask 30 / scale canvas units; position is the object read
        // before the move, and the test expects it updated in place.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 100);
        assertEquals(x + 30 / editor.getBrush().scale, position.x, 0.01f);

        // Notes the stamp's texture id before applying, since the mask texture is gone afterwards;
        // only draws made by the apply are kept.
        int stampId = effect().getMaskTexture().textureId;
        DrawGl.draws.clear();
        masks.getView().findViewById(R.id.applyMaskBtn).performClick();
        idle();
        assertEquals(1, effect().getMaskUndo().size());
        // The stamp, fitted to the 400x300 layer at 300x300, is drawn centred on its position, and
        // the whole of it is recorded for undo.
        int stampDraws = 0;
        for (float[] draw : DrawGl.draws) {
            // A draw with the stamp on unit 0 is the stamp itself; its centre must land at the
            // mask x and at 150, the vertical middle of the 300 px layer.
            if (draw[2] == stampId) {
                assertEquals(position.x, draw[3], 0.01f);
                assertEquals(150, draw[4], 0.01f);
                stampDraws++;
            }
        }
        assertEquals(1, stampDraws);
        // Bounds run from x − 150 to x + 150, truncated to int, and from 0 to 300.
        assertEquals(new Rect((int) (position.x - 150), 0, (int) (position.x + 150), 300), effect().getMaskUndo().get(0).bounds);
        // Applying clears the mask texture and returns to the eraser panel in eraser mode.
        assertEquals(null, effect().getMaskTexture());
        assertTrue(edit.bottomFragment instanceof EraserBottomPanelFragment);
        assertTrue(editor.eraserMode);
    }

    @Test
    public void aNewStampOrAnInvertDropsTheMaskHistoryThatWouldReplayOverIt() throws Exception {
        stamp(openEraser(), true);
        EraserBottomPanelFragment panel = (EraserBottomPanelFragment) edit.bottomFragment;
        // Undoing the first applied stamp leaves it on the redo stack.
        panel.undoBtn.performClick();
        idle();
        assertTrue(panel.redoBtn.isEnabled());
        // Applying a second stamp must clear that redo entry.
        stamp(panel, true);
        panel = (EraserBottomPanelFragment) edit.bottomFragment;
        assertFalse(panel.redoBtn.isEnabled());

        // Every draw of the invert and of the frame after it uses the program it set up.
        DrawGl.draws.clear();
        panel.invertBtn.performClick();
        idle();
        assertFalse(DrawGl.draws.isEmpty());
        for (float[] draw : DrawGl.draws) {
            // Element 0 is the program in use and element 1 the program whose arrays were set, so
            // equality means no draw used arrays set up for another program.
            assertEquals(draw[0], draw[1], 0);
        }
        // Invert also empties the mask history.
        assertTrue(effect().getMaskUndo().isEmpty());
        assertFalse(panel.undoBtn.isEnabled());

        // Leaving the effect with a stamp up lets go of the preview buffer it gave back.
        stamp(panel, false);
        // The tool's eraserEffect field is the StrokeHistory; deactivating it while a stamp is up
        // must release interMask.
        StrokeHistory history = editor.eraserTool.eraserEffect;
        history.deactivate(effect());
        assertNull(history.interMask);
    }

    @Test
    public void aCopyOfAnEffectWithNoMaskYetHasNoMask() {
        assertNull(((EraserEffect) new EraserEffect().copy()).getMask());
    }

    @Test
    public void everyMaskTheGroupsNameShipsItsPlaceholderAndPreview() throws Exception {
        openEraser().masksBtn.performClick();
        idle();
        MasksPanel masks = (MasksPanel) edit.bottomFragment;
        for (List<MaskItem> group : masks.manager.masksByType.values()) {
            for (MaskItem item : group) {
                for (String path : new String[] {item.maskPath, item.previewPath}) {
                    // Strips the asset URL prefix and opens the rest; a missing asset makes open
                    // throw, failing the test.
                    masks.getContext().getAssets().open(path.substring("file:///android_asset/".length())).close();
                }
            }
        }
    }

    @Test
    public void withTheMasksPanelUpAPicturePickedFromTheLayerListBecomesTheStamp() throws Exception {
        OpenedPicture picture = OpenedPicture.open(400, 300, 0xff3366cc);
        openEraser(picture).masksBtn.performClick();
        idle();
        // With the masks panel up the layer list is shown, and adding a layer from the gallery
        // opens the picker.
        View list = edit.layerListFragment.getView();
        assertEquals(View.VISIBLE, list.getVisibility());
        list.findViewById(R.id.addLayerBtn).performClick();
        list.findViewById(R.id.galleryBtn).performClick();
        idle();
        assertTrue(editor.navigator.screenFragment instanceof PickerFragment);

        // The picked 50x40 image, once cropped, becomes the mask stamp instead of a new layer: the
        // panel is the draw-eraser one, the mask texture width is the asserted 1280, and the
        // session still has one brush state.
        editor.onImagePicked(new PendingImage(Uri.fromFile(OpenedPicture.png(50, 40, 0xffcc6633)).toString(), 50, 40));
        idle();
        edit = picture.confirmCrop();
        idle();
        assertTrue(edit.bottomFragment instanceof DrawEraserBottomPanelFragment);
        assertEquals(1280, effect().getMaskTexture().width);
        assertEquals(1, editor.session.brushStates.size());
        // Applying it records one mask undo entry, as with a stamp chosen from the list.
        edit.bottomFragment.getView().findViewById(R.id.applyMaskBtn).performClick();
        idle();
        assertEquals(1, effect().getMaskUndo().size());
    }
}
