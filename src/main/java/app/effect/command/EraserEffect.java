/*
 * Holds the eraser tool's settings and runtime state in the inherited values map, keyed by
 * EraserProperty, and exposes typed accessors for each entry. The constructor seeds defaults.
 * reset releases the owned framebuffers and puts back the same defaults. It also empties the
 * stroke and mask histories, releasing each entry and notifying listeners. Touch code writes
 * DRAG_STATUS, LAST_POINT and NEXT_POINT here and then passes the whole object to a processor, so
 * this object is the message between input handling and rendering. copy gives a new instance that
 * has its own copy of the mask.
 */
package app.effect.command;

import java.util.LinkedList;
import java.util.List;

import app.effect.EffectState;
import app.gl.Framebuffer;
import app.gl.Texture;
import app.gl.math.PointF;
import app.core.image.BrushPoint;
import b.d.a.b.a0.Utils;

/**
 * Eraser/restore brush effect. Contains information about the eraser
 * configuration and its state, together with its behavior.
 */
public class EraserEffect extends EffectState<EraserEffect.EraserProperty> {

    /**
     * Properties of the Eraser effect for which it will store values.
     */
    public enum EraserProperty {
        RADIUS,  // Float
        BRUSH_OFFSET, // Float: multiplied by BRUSH_OFFSET_SCALE to get the touch offset
        MAGIC_BRUSH_THRESHOLD,  // Float
        MAGIC_BRUSH_AVG_COLOR_RADIUS,  // Float
        INTERVAL,  // Float value 0..1
        HARDNESS,  // Float value 0..1
        OPACITY, // Float value 0..1
        BRUSH_MODE, // Member of BrushMode enum. Erase, Restore or Mask.
        BRUSH_TYPE, // Member of BrushType enum. Soft or Magic type of brush.
        MASK, // Framebuffer
        DRAG_STATUS, // Member of DragStatus enum, set by touch input
        LAST_POINT, // PointF: previous input of the drag event
        NEXT_POINT, // PointF: most recent input of the drag event
        UNDO, // LinkedList<Action>
        REDO, // LinkedList<Action>
        MASK_BACKUP,  // Framebuffer
        ACTION, // Member of EraserAction
        UNDO_REDO_LISTS_CHANGE_LISTENERS, // List<UndoRedoListener>
        LAYER_1X, // Framebuffer
        LAYER_075X,  // Framebuffer
        LAYER_05X,  // Framebuffer
        SOFT_BRUSH_TEXTURE, // Texture
        MASK_TEXTURE, // Texture
        MASK_POSITION, // BrushPoint
        MASK_UNDO_REDO_LISTS_CHANGE_LISTENERS,  // List<MaskChangeListener>
        MASK_UNDO,  // LinkedList<MaskEntry>
        MASK_REDO,  // LinkedList<MaskEntry>
        SHOW_OTHER_LAYERS  // Boolean
    }

    /**
     * Pixel sizes computed once, when the class is initialised, through Utils.dpToPx.
     */
    public static final int SIZE_XLARGE = Utils.dpToPx(50);
    public static final int SIZE_LARGE = Utils.dpToPx(30);
    public static final int SIZE_SMALL = Utils.dpToPx(18);
    public static float DEFAULT_SPACING = 0.3f;
    public static float MIN_STEP = 0.01f;

    /**
     * EraserTool.updateLocation multiplies BRUSH_OFFSET by this value and adds the result to the
     * touch y before applying the brush scale.
     */
    public static float BRUSH_OFFSET_SCALE = 500f;

    /**
     * Set to false on construction, and neither reset nor copy changes it.
     */
    public boolean dirty;

    /**
     * Set by the panel's invert button; the icon follows it.
     */
    public boolean inverted;

    /**
     * Bounds of MAGIC_BRUSH_THRESHOLD, the magic brush tolerance shown on the hardness slider.
     */
    public static final float MIN_TOLERANCE = 0.01f;
    public static final float MAX_TOLERANCE = 0.5f;

    /**
     * Erasing Mode: whether it's in Erase, Restore or Mask mode.
     */
    public enum BrushMode {
        ERASE,
        RESTORE,
        MASK
    }

    /**
     * Erasing Brush type: Soft or Magic.
     */
    public enum BrushType {
        SOFT,
        MAGIC
    }

    /**
     * Drag Status, updated by touch input.
     */
    public enum DragStatus {
        NONE,  // Not clicking or dragging
        START,  // Pointer went down
        MOVE, // Dragging
        END  // Pointer went up
    }

    /**
     * Actions for the eraser.
     */
    public enum EraserAction {
        NONE,
        REDO,
        UNDO,
        INVERT,
        APPLY_TEXTURE_MASK,
        RESET_MASK;
    }

    /**
     * Seeds every property except the three LAYER_* framebuffers, which stay unset until their
     * setters run. Each instance gets fresh lists for history and listeners, so effects never
     * share undo state. MAGIC_BRUSH_AVG_COLOR_RADIUS and INTERVAL are written straight into the
     * map because they have no setters.
     */
    public EraserEffect() {
        dirty = false;
        setMagicBrushThreshold(0.1f);
        values.put(EraserProperty.MAGIC_BRUSH_AVG_COLOR_RADIUS, 0.4f);
        values.put(EraserProperty.INTERVAL, Utils.clamp(0.125f, 0f, 1f));
        setRadius(0.25f);
        setBrushOffset(0f);
        setHardness(0.8f);
        setOpacity(1f);
        setBrushMode(BrushMode.ERASE);
        setBrushType(BrushType.SOFT);
        setDragStatus(DragStatus.NONE);
        setMask(null);
        values.put(EraserProperty.LAST_POINT, new PointF());
        values.put(EraserProperty.NEXT_POINT, new PointF());
        values.put(EraserProperty.UNDO, new LinkedList<StrokeHistory.Action>());
        values.put(EraserProperty.REDO, new LinkedList<StrokeHistory.Action>());
        setMaskBackup(null);
        setAction(EraserAction.NONE);
        values.put(EraserProperty.UNDO_REDO_LISTS_CHANGE_LISTENERS, new LinkedList<UndoRedoListener>());

        setSoftBrushTexture(null);
        setMaskTexture(null);
        setMaskPosition(null);
        values.put(EraserProperty.MASK_UNDO, new LinkedList<StrokeHistory.MaskEntry>());
        values.put(EraserProperty.MASK_REDO, new LinkedList<StrokeHistory.MaskEntry>());
        values.put(EraserProperty.MASK_UNDO_REDO_LISTS_CHANGE_LISTENERS, new LinkedList<MaskChangeListener>());

        setShowOtherLayers(true);
    }

    /**
     * Notified when the brush-stroke undo or redo list changes. fireUndo calls onUndoListChanged
     * and fireRedo calls onRedoListChanged.
     */
    public interface UndoRedoListener {
        public abstract void onRedoListChanged(EraserEffect eraserEffect);

        public abstract void onUndoListChanged(EraserEffect eraserEffect);
    }

    /**
     * Mask counterpart of UndoRedoListener: fireMaskUndo calls onMaskUndoListChanged and
     * fireMaskRedo calls onMaskRedoListChanged. Both fire after clearMaskUndo or clearMaskRedo
     * empties its list.
     */
    public interface MaskChangeListener {
        public abstract void onMaskRedoListChanged(EraserEffect eraserEffect);

        public abstract void onMaskUndoListChanged(EraserEffect eraserEffect);
    }

    // ---- ACCESSORS ---- For properties of the Eraser.
    public void setShowOtherLayers(boolean show) {
        values.put(EraserProperty.SHOW_OTHER_LAYERS, show);
    }

    public boolean isShowOtherLayers() {
        return getValue(EraserProperty.SHOW_OTHER_LAYERS);
    }

    public void setMaskBackup(Framebuffer framebuffer) {
        values.put(EraserProperty.MASK_BACKUP, framebuffer);
    }

    public Framebuffer getMaskBackup() {
        return getValue(EraserProperty.MASK_BACKUP);
    }

    public void setMaskTexture(Texture texture) {
        values.put(EraserProperty.MASK_TEXTURE, texture);
    }

    public Texture getMaskTexture() {
        return getValue(EraserProperty.MASK_TEXTURE);
    }

    public void setMask(Framebuffer framebuffer) {
        values.put(EraserProperty.MASK, framebuffer);
    }

    public Framebuffer getMask() {
        return getValue(EraserProperty.MASK);
    }

    public void setAction(EraserAction action) {
        values.put(EraserProperty.ACTION, action);
    }

    public BrushPoint getMaskPosition() {
        return getValue(EraserProperty.MASK_POSITION);
    }

    public void setMaskPosition(BrushPoint value) {
        values.put(EraserProperty.MASK_POSITION, value);
    }

    public LinkedList<StrokeHistory.MaskEntry> getMaskRedo() {
        return getValue(EraserProperty.MASK_REDO);
    }

    public LinkedList<StrokeHistory.MaskEntry> getMaskUndo() {
        return getValue(EraserProperty.MASK_UNDO);
    }

    public final List<UndoRedoListener> getUndoRedoListeners() {
        return getValue(EraserProperty.UNDO_REDO_LISTS_CHANGE_LISTENERS);
    }

    public LinkedList<StrokeHistory.Action> getRedoStrokes() {
        return getValue(EraserProperty.REDO);
    }

    public LinkedList<StrokeHistory.Action> getUndoStrokes() {
        return getValue(EraserProperty.UNDO);
    }

    public PointF getLastPoint() {
        return getValue(EraserProperty.LAST_POINT);
    }

    public PointF getNextPoint() {
        return getValue(EraserProperty.NEXT_POINT);
    }

    /**
     * Sets whether and how the brush is being used.
     */
    public void setDragStatus(DragStatus drag) {
        values.put(EraserProperty.DRAG_STATUS, drag);
    }

    public DragStatus getDragStatus() {
        return getValue(EraserProperty.DRAG_STATUS);
    }

    public void setBrushType(BrushType brushType) {
        values.put(EraserProperty.BRUSH_TYPE, brushType);
    }

    public BrushType getBrushType() {
        return getValue(EraserProperty.BRUSH_TYPE);
    }

    public void setBrushMode(BrushMode brushMode) {
        values.put(EraserProperty.BRUSH_MODE, brushMode);
    }

    public BrushMode getBrushMode() {
        return getValue(EraserProperty.BRUSH_MODE);
    }

    /**
     * Out-of-range input is clamped to the bounds 0 and 1, so 1.3 is stored as 1.
     */
    public void setHardness(float hardness) {
        values.put(EraserProperty.HARDNESS, Utils.clamp(hardness, 0f, 1f));
    }

    public float getHardness() {
        return getValue(EraserProperty.HARDNESS);
    }

    public void setOpacity(float opacity) {
        values.put(EraserProperty.OPACITY, Utils.clamp(opacity, 0f, 1f));
    }

    public float getOpacity() {
        return getValue(EraserProperty.OPACITY);
    }

    /**
     * Unlike hardness and opacity, the radius is stored without clamping.
     */
    public void setRadius(float radius) {
        values.put(EraserProperty.RADIUS, radius);
    }

    public void setBrushOffset(float offset) {
        values.put(EraserProperty.BRUSH_OFFSET, offset);
    }

    /**
     * MIN_TOLERANCE and MAX_TOLERANCE are not applied here, so callers must keep the value inside
     * them.
     */
    public void setMagicBrushThreshold(float value) {
        values.put(EraserProperty.MAGIC_BRUSH_THRESHOLD, value);
    }

    public float getMagicBrushThreshold() {
        return getValue(EraserProperty.MAGIC_BRUSH_THRESHOLD);
    }

    public void setSoftBrushTexture(Texture texture) {
        values.put(EraserProperty.SOFT_BRUSH_TEXTURE, texture);
    }

    public Texture getSoftBrushTexture() {
        return getValue(EraserProperty.SOFT_BRUSH_TEXTURE);
    }

    public float getRadius() {
        return getValue(EraserProperty.RADIUS);
    }

    public void setLayer1x(Framebuffer framebuffer) {
        values.put(EraserProperty.LAYER_1X, framebuffer);
    }

    public Framebuffer getLayer1x() {
        return getValue(EraserProperty.LAYER_1X);
    }

    public void setLayer075x(Framebuffer framebuffer) {
        values.put(EraserProperty.LAYER_075X, framebuffer);
    }

    public Framebuffer getLayer075x() {
        return getValue(EraserProperty.LAYER_075X);
    }

    public void setLayer05x(Framebuffer framebuffer) {
        values.put(EraserProperty.LAYER_05X, framebuffer);
    }

    public Framebuffer getLayer05x() {
        return getValue(EraserProperty.LAYER_05X);
    }


    // ---- EFFECT METHODS ----
    //

    @Override
    public EffectState<EraserProperty> copy() {
        // The copy takes constructor defaults for everything except the mask and the soft brush
        // texture. It gets its own mask framebuffer with the source's size and format, with
        // the contents blitted in; with no mask yet, the copy has none either and makes its own
        // when first applied. The soft brush texture is the same instance.
        EraserEffect output = new EraserEffect();
        Framebuffer fb = getMask();
        if (fb != null) {
            Framebuffer mask1 = new Framebuffer();
            // The new framebuffer takes the source's width, height and format before blitFrom, so
            // the blit has storage of matching size to copy into.
            mask1.initAttachments(fb.width, fb.height, fb.format, 1);
            mask1.blitFrom(fb);
            output.setMask(mask1);
        }
        // Sharing this texture is possible because reset only drops its reference to the soft
        // brush texture and never calls release on it.
        output.setSoftBrushTexture(getSoftBrushTexture());
        return output;
    }

    @Override
    public String getName() {
        return "eraserEffect";
    }

    @Override
    public void reset() {
        // Each framebuffer is released while its reference is still held, and only then set to
        // null. Nulling first would lose the handle. Nulling afterwards means a second reset finds
        // null and releases nothing twice.
        Framebuffer mask = getMask();
        if (mask != null)
            mask.release();
        mask = getMaskBackup();
        if (mask != null)
            mask.release();
        mask = getLayer1x();
        if (mask != null)
            mask.release();
        mask = getLayer075x();
        if (mask != null)
            mask.release();
        mask = getLayer05x();
        if (mask != null)
            mask.release();
        setMask(null);
        setMaskBackup(null);
        setLayer1x(null);
        setLayer075x(null);
        setLayer05x(null);
        values.put(EraserProperty.MAGIC_BRUSH_AVG_COLOR_RADIUS, 0.4f);
        setMagicBrushThreshold(0.1f);
        values.put(EraserProperty.INTERVAL, Utils.clamp(0.125f, 0f, 1f));
        setRadius(0.25f);
        setBrushOffset(0f);
        setHardness(0.8f);
        setOpacity(1f);
        setBrushMode(BrushMode.ERASE);
        setBrushType(BrushType.SOFT);

        setDragStatus(DragStatus.NONE);
        // The points are zeroed in place, not replaced, so any code still holding the PointF
        // objects from getLastPoint or getNextPoint keeps a live reference.
        PointF point = getLastPoint();
        point.x = 0f;
        point.y = 0f;
        point = getNextPoint();
        point.x = 0f;
        point.y = 0f;

        // These release every stored action and notify the undo/redo listeners. They run before
        // the listener list is cleared below, so the listeners still hear that the lists became
        // empty.
        clearRedo();
        clearUndo();

        setAction(EraserAction.NONE);
        // Only the stroke listeners are dropped. The mask listeners stay registered, so
        // clearMaskRedo and clearMaskUndo below still notify them.
        getUndoRedoListeners().clear();

        setSoftBrushTexture(null);
        setMaskTexture(null);
        setMaskPosition(null);
        clearMaskRedo();
        clearMaskUndo();
        setShowOtherLayers(true);
    }


    /**
     * Calls listeners in insertion order. A listener that adds or removes a listener during this
     * loop makes the LinkedList iterator throw ConcurrentModificationException.
     */
    public void fireUndo() {
        for (UndoRedoListener listener : getUndoRedoListeners()) {
            listener.onUndoListChanged(this);
        }
    }

    public void fireRedo() {
        for (UndoRedoListener listener : getUndoRedoListeners()) {
            listener.onRedoListChanged(this);
        }
    }

    public void fireMaskUndo() {
        for (MaskChangeListener listener : getMaskUndoRedoListeners()) {
            listener.onMaskUndoListChanged(this);
        }
    }

    public void fireMaskRedo() {
        for (MaskChangeListener listener : getMaskUndoRedoListeners()) {
            listener.onMaskRedoListChanged(this);
        }
    }

    /**
     * Each action is released before the list is cleared. The notification goes out last, so
     * listeners see the emptied list.
     */
    public void clearRedo() {

        List<StrokeHistory.Action> list = getRedoStrokes();
        for (StrokeHistory.Action stroke : list) {
            stroke.release();
        }
        list.clear();
        fireRedo();
    }

    public void clearUndo() {
        List<StrokeHistory.Action> list = getUndoStrokes();
        for (StrokeHistory.Action stroke : list) {
            stroke.release();
        }
        list.clear();
        fireUndo();
    }

    /**
     * Mask entries own a texture, so each texture is released before the list is emptied and
     * listeners are notified.
     */
    public void clearMaskRedo() {
        List<StrokeHistory.MaskEntry> list = getMaskRedo();
        for (StrokeHistory.MaskEntry stroke : list) {
            stroke.texture.release();
        }
        list.clear();
        fireMaskRedo();
    }

    public void clearMaskUndo() {
        List<StrokeHistory.MaskEntry> list = getMaskUndo();
        for (StrokeHistory.MaskEntry stroke : list) {
            stroke.texture.release();
        }
        list.clear();
        fireMaskUndo();
    }

    public final List<MaskChangeListener> getMaskUndoRedoListeners() {
        return getValue(EraserProperty.MASK_UNDO_REDO_LISTS_CHANGE_LISTENERS);
    }
}
