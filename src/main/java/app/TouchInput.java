/*
 * Only holds the nested TouchState enum; the class has no other members.
 */
package app;

/**
 * Touch phases of a tool: nothing, one finger dragging, two fingers zooming.
 */
public final class TouchInput {

	public enum TouchState {
		NONE,
		DRAG,
		ZOOM
	}
}
