/*
 * Drives the eraser bottom panel. On the first view attach it registers for layer changes, binds
 * to the current layer's eraser effect and shows the brush contour and grid; onDestroy reverses
 * each step. bind and unbind must pair: bind adds this presenter to the effect's undo/redo
 * listener lists and queues enterLayer on the GL thread, and unbind removes the listeners and
 * queues leaveLayer. Slider handlers write straight into the bound effect and post contour events,
 * while history callbacks go back to the main thread before touching the view state.
 */
package app.eraser.panel;

import com.norvero.glitchy.App;
import com.norvero.glitchy.R;

import app.billing.EditorPresenter;
import app.core.brush.BrushState;
import app.di.module.ServiceComponent;
import app.effect.command.EraserEffect;
import app.effect.command.StrokeHistory;
import app.event.BrushContourARadiusEvent;
import app.event.BrushContourOffsetEvent;
import app.event.BrushContourRadiusEvent;
import app.event.BrushContourTypeEvent;
import app.event.Events;
import app.event.core.Event;
import b.d.a.b.a0.Utils;
import moxy.MvpPresenter;
import ui.editor.EditFragment;

/**
 * Eraser panel logic. While it lives, touches on the picture go to the eraser tool with the
 * current layer's EraserEffect; the sliders and buttons set that effect.
 */
public class EraserPanelPresenter extends MvpPresenter<EraserPanelView>
		implements EraserEffect.UndoRedoListener, EraserEffect.MaskChangeListener {

	/**
	 * Looked up from App.activityComponent when the presenter is constructed, so that component
	 * must be set before Moxy creates this presenter.
	 */
	public EditorPresenter editor = ((ServiceComponent) App.activityComponent).getService();
	/**
	 * The bound layer's eraser effect. It is null until the first bind, so no handler may run
	 * before onFirstViewAttach.
	 */
	public EraserEffect effect;
	public EraserPanelView viewState;
	/**
	 * Starts expanded; only toggleExpanded flips it.
	 */
	public boolean expanded = true;
	/**
	 * Added to the session in onFirstViewAttach and removed in onDestroy.
	 */
	public LayerSelectedListener layerListener = new LayerSelectedListener(this);

	@Override
	protected void onFirstViewAttach() {
		// This must come before bind, which pushes every setting through viewState.
		viewState = getViewState();
		editor.session.addListener(layerListener);
		bind(editor.session.brushState);
		viewState.setPanelExpanded(expanded);
		viewState.setTopPanelVisible(true);
		viewState.setToolsEnabled(true);
		editor.onEvent(Events.showBrushContour);
		editor.onEvent(Events.showGrid);
	}

	/**
	 * Takes the layer's eraser settings, puts the tool in eraser mode and shows the settings.
	 */
	public final void bind(BrushState state) {
		// The "eraserEffect" entry must hold an EraserEffect; the cast throws on any other type.
		effect = (EraserEffect) state.effects.get("eraserEffect");
		effect.getUndoRedoListeners().add(this);
		effect.getMaskUndoRedoListeners().add(this);
		editor.setEraserMode(true);
		// The effect is captured now, so the GL thread enters this layer even if effect is
		// reassigned before the task runs.
		editor.runOnGlThread(new EnterLayerRunnable(this, effect));
		viewState.setBrushSize(effect.getRadius());
		viewState.setOffset((Float) effect.getValue(EraserEffect.EraserProperty.BRUSH_OFFSET));
		viewState.setOpacity(effect.getOpacity());
		// With the magic brush, the slider shows the threshold passed through mapRange from
		// MIN_TOLERANCE..MAX_TOLERANCE onto 0..1. onHardnessChanged calls mapRange with the two
		// ranges swapped, so the two calls must change together.
		viewState.setHardness(effect.getBrushType() == EraserEffect.BrushType.MAGIC
				? Utils.mapRange(EraserEffect.MIN_TOLERANCE, EraserEffect.MAX_TOLERANCE, 0.0f, 1.0f, effect.getMagicBrushThreshold())
				: effect.getHardness());
		viewState.setEraseMode(effect.getBrushMode());
		viewState.setMagicBrushMode(effect.getBrushType());
		viewState.setLayersHidden(!effect.isShowOtherLayers());
		viewState.setInvertIcon(effect.inverted ? R.drawable.ic_inversia_back : R.drawable.ic_inversia);
		updateHistoryButtons();
		editor.onEvent(new BrushContourTypeEvent(effect.getBrushType()));
		// The offset is scaled by BRUSH_OFFSET_SCALE exactly as onOffsetChanged does, so the
		// outline matches whether it comes from bind or from a slider move; the averaging radius
		// is scaled by 20.
		editor.onEvent(new BrushContourRadiusEvent(getBrushRadius()));
		editor.onEvent(new BrushContourOffsetEvent(
				(Float) effect.getValue(EraserEffect.EraserProperty.BRUSH_OFFSET) * EraserEffect.BRUSH_OFFSET_SCALE));
		editor.onEvent(new BrushContourARadiusEvent(
				(Float) effect.getValue(EraserEffect.EraserProperty.MAGIC_BRUSH_AVG_COLOR_RADIUS) * 20.0f));
	}

	public final void unbind() {
		// This must run while effect still refers to the layer being left; onBrushStateChanged
		// therefore calls unbind before bind reassigns it.
		effect.getUndoRedoListeners().remove(this);
		effect.getMaskUndoRedoListeners().remove(this);
		editor.runOnGlThread(new LeaveLayerRunnable(this, effect));
	}

	@Override
	public void onDestroy() {
		// This is the counterpart of session.addListener in onFirstViewAttach.
		editor.session.listeners.remove(layerListener);
		unbind();
		// The masks panel takes over in draw-eraser mode; only plain eraser mode is left here.
		if (editor.eraserMode) {
			editor.setEraserMode(false);
		}
		editor.onEvent(Events.hideBrushContour);
		editor.onEvent(Events.hideGrid);
		editor.requestRender();
	}

	/**
	 * The current layer changed: the panel follows it.
	 */
	public void onBrushStateChanged(BrushState state) {
		// Rebinds only when the new layer's effect is a different instance. A null state or the
		// same effect keeps the current binding and does not queue another enterLayer.
		if (state != null && state.effects.get("eraserEffect") != effect) {
			unbind();
			bind(state);
		}
	}

	/**
	 * Radius of the brush outline on screen, in pixels.
	 */
	public float getBrushRadius() {
		if (effect.getBrushType() == EraserEffect.BrushType.MAGIC) {
			// The magic brush passes the radius through mapRange from 0..1 onto
			// SIZE_SMALL..SIZE_LARGE; any other brush multiplies it by SIZE_XLARGE. bind and
			// onBrushSizeChanged both send this value.
			return Utils.mapRange(0.0f, 1.0f, EraserEffect.SIZE_SMALL, EraserEffect.SIZE_LARGE, effect.getRadius());
		}
		return effect.getRadius() * EraserEffect.SIZE_XLARGE;
	}

	public void onBrushSizeChanged(float value) {
		effect.setRadius(value);
		// This keeps the on-screen outline in step with the new radius.
		editor.onEvent(new BrushContourRadiusEvent(getBrushRadius()));
	}

	public void onOffsetChanged(float value) {
		effect.setBrushOffset(value);
		editor.onEvent(new BrushContourOffsetEvent(value * EraserEffect.BRUSH_OFFSET_SCALE));
	}

	/**
	 * The hardness slider sets the magic brush's tolerance while the magic brush is on.
	 */
	public void onHardnessChanged(float value) {
		if (effect.getBrushType() == EraserEffect.BrushType.MAGIC) {
			effect.setMagicBrushThreshold(Utils.mapRange(0.0f, 1.0f, EraserEffect.MIN_TOLERANCE, EraserEffect.MAX_TOLERANCE, value));
		} else {
			effect.setHardness(value);
		}
	}

	public boolean canSetBrushMode(EraserEffect.BrushMode mode) {
		return effect.getBrushMode() != mode;
	}

	public void toggleExpanded() {
		// XOR with true flips the flag: true becomes false, and false becomes true.
		expanded ^= true;
		viewState.setPanelExpanded(expanded);
	}

	public void requestAction(EraserEffect.EraserAction action) {
		// Queues the action for the GL thread, then asks for a frame so the result is drawn.
		editor.runOnGlThread(new ApplyActionRunnable(this, action));
		editor.requestRender();
	}

	/**
	 * GL thread: the stroke history runs the action once.
	 */
	public void applyAction(EraserEffect.EraserAction action) {
		// The action is set only for the length of processToolState and reset to NONE right after,
		// so the effect never keeps a pending action between calls.
		effect.setAction(action);
		effect.setDragStatus(EraserEffect.DragStatus.NONE);
		editor.eraserTool.eraserEffect.processToolState(effect);
		effect.setAction(EraserEffect.EraserAction.NONE);
	}

	/**
	 * GL thread: builds the scaled copies of the layer that the magic brush samples.
	 */
	public void enterLayer(EraserEffect effect) {
		StrokeHistory renderer = editor.eraserTool.eraserEffect;
		renderer.resize(effect.input.pool);
		renderer.activate(effect);
	}

	/**
	 * GL thread: the panel leaves this layer's effect.
	 */
	public void leaveLayer(EraserEffect effect) {
		editor.eraserTool.eraserEffect.deactivate(effect);
	}

	/**
	 * GL thread: the picture is drawn again with or without the other layers.
	 */
	public void applyLayersHidden(boolean layersHidden) {
		effect.setShowOtherLayers(!layersHidden);
		editor.glRenderer.dirty = true;
	}

	/**
	 * Touches hide the top row; back closes the panel like a second tap on the eraser button.
	 */
	public void onEvent(Event event) {
		// The literal is on the left, so an event with a null name matches neither branch.
		if ("eraserTouchDown".equals(event.name)) {
			viewState.setTopPanelVisible(false);
		} else if ("eraserTouchUp".equals(event.name)) {
			viewState.setTopPanelVisible(true);
		}
	}

	public void onClose() {
		// Only an EditFragment can close the panel; with any other screen controller the call does
		// nothing.
		if (editor.navigator.screenController instanceof EditFragment) {
			((EditFragment) editor.navigator.screenController).toggleEraser(null);
		}
	}

	public final void updateHistoryButtons() {
		// MASK mode reads the mask history and other modes read the stroke history. Example: in
		// MASK mode with one mask undo entry and no mask redo entries, undo is enabled and redo
		// disabled, whatever the stroke lists hold.
		boolean mask = effect.getBrushMode() == EraserEffect.BrushMode.MASK;
		viewState.setUndoEnabled(!(mask ? effect.getMaskUndo().isEmpty() : effect.getUndoStrokes().isEmpty()));
		viewState.setRedoEnabled(!(mask ? effect.getMaskRedo().isEmpty() : effect.getRedoStrokes().isEmpty()));
	}

	@Override
	public void onUndoListChanged(EraserEffect eraserEffect) {
		// The refresh is posted to the main thread instead of running here; all four history
		// callbacks share this path.
		editor.runOnMainThread(this::updateHistoryButtons);
	}

	@Override
	public void onRedoListChanged(EraserEffect eraserEffect) {
		editor.runOnMainThread(this::updateHistoryButtons);
	}

	@Override
	public void onMaskUndoListChanged(EraserEffect eraserEffect) {
		editor.runOnMainThread(this::updateHistoryButtons);
	}

	@Override
	public void onMaskRedoListChanged(EraserEffect eraserEffect) {
		editor.runOnMainThread(this::updateHistoryButtons);
	}
}
