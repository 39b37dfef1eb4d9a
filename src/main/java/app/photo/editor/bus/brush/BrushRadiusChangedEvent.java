/*
 * Immutable event; radius is final and is set once.
 */
package app.photo.editor.bus.brush;

/**
 * Posted on the EventBus with the brush radius on screen.
 */
public class BrushRadiusChangedEvent {
	public final float radius;

	public BrushRadiusChangedEvent(float radius) {
		this.radius = radius;
	}
}
