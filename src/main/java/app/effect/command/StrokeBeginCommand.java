/*
 * GL task that defers drawSavedMask on the given StrokeHistory for one MaskEntry, kept as the
 * reference passed in.
 */
package app.effect.command;

import app.gl.task.GlTask;

public final class StrokeBeginCommand implements GlTask {

	private final StrokeHistory.MaskEntry stroke;

	private final StrokeHistory effect;

	public StrokeBeginCommand(StrokeHistory effect, StrokeHistory.MaskEntry stroke) {
		this.effect = effect;
		this.stroke = stroke;
	}

	@Override
	public final void execute() {
		this.effect.drawSavedMask(this.stroke);
	}
}
