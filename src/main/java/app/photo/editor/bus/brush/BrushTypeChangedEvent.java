/*
 * Immutable event whose final type field is set once by the constructor.
 */
package app.photo.editor.bus.brush;

import app.effect.command.EraserEffect;

/**
 * Posted on the EventBus when the eraser switches between the soft and the magic brush.
 */
public class BrushTypeChangedEvent {
	public final EraserEffect.BrushType type;

	public BrushTypeChangedEvent(EraserEffect.BrushType type) {
		this.type = type;
	}
}
