package app.core.effect.eraser;

import android.view.MotionEvent;

import app.TouchInput;
import app.core.AppCore;
import app.core.image.BrushPoint;
import app.effect.command.CanvasTool;
import app.effect.command.EraserEffect;
import app.effect.command.MoveCommand;
import app.effect.command.ScrollCommand;
import app.event.Events;

/**
 * Draw-eraser mode: one finger moves the mask stamp over the picture, two fingers pan the view.
 */
public class EraserDrawTool extends CanvasTool {

	public EraserEffect effect;
	public TouchInput.TouchState touchState = TouchInput.TouchState.NONE;
	public float lastX;
	public float lastY;

	public EraserDrawTool(AppCore appCore) {
		super(appCore);
	}

	@Override
	public void onDown(MotionEvent event) {
		touchState = TouchInput.TouchState.DRAG;
		lastX = event.getX();
		lastY = event.getY();
	}

	@Override
	public void onPointerDown(MotionEvent event) {
		touchState = TouchInput.TouchState.ZOOM;
		lastX = (event.getX(0) + event.getX(1)) / 2f;
		lastY = (event.getY(0) + event.getY(1)) / 2f;
	}

	@Override
	public void onMove(MotionEvent event) {
		if (touchState == TouchInput.TouchState.NONE) {
			return;
		}
		boolean zoom = touchState == TouchInput.TouchState.ZOOM && event.getPointerCount() > 1;
		float x = zoom ? (event.getX(0) + event.getX(1)) / 2f : event.getX();
		float y = zoom ? (event.getY(0) + event.getY(1)) / 2f : event.getY();
		float dx = x - lastX;
		float dy = y - lastY;
		lastX = x;
		lastY = y;
		appCore.runOnGlThread(zoom ? new ScrollCommand(this, dx, dy) : new MoveCommand(this, dx, dy));
		appCore.requestRender();
	}

	@Override
	public void onPointerUp(MotionEvent event) {
		touchState = TouchInput.TouchState.NONE;
	}

	@Override
	public void onUp(MotionEvent event) {
		touchState = TouchInput.TouchState.NONE;
		appCore.requestRender();
	}

	/**
	 * Moves the stamp by a screen distance, converted to the layer's pixels.
	 */
	@Override
	public void moveBy(float x, float y) {
		BrushPoint position = effect == null ? null : effect.getMaskPosition();
		if (position == null) {
			return;
		}
		float scale = effect.input.targetSize.scale;
		position.translate(x / scale, y / scale);
	}

	/**
	 * Pans the view the same way the eraser's two-finger gesture does.
	 */
	@Override
	public void scrollBy(float x, float y) {
		BrushPoint brush = appCore.getBrush();
		brush.x += x;
		brush.y += y;
		appCore.onEvent(Events.updateGrid);
	}
}
