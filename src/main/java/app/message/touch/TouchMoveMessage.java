/*
 * Immutable: both coordinates are final and are set once by the constructor.
 */
package app.message.touch;

/**
 * Posted on the EventBus by the eraser tool with the finger's screen position.
 */
public class TouchMoveMessage {
	public final float x;
	public final float y;

	public TouchMoveMessage(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
