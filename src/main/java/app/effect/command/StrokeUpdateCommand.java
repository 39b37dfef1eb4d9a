/*
 * GL task that defers drawStoredMask on the given StrokeHistory for one MaskEntry, kept as the
 * reference passed in.
 */
package app.effect.command;

import app.gl.task.GlTask;

public final class StrokeUpdateCommand implements GlTask {
	private final StrokeHistory.MaskEntry stroke;

	private final StrokeHistory effect;

	public StrokeUpdateCommand(StrokeHistory effect, StrokeHistory.MaskEntry stroke) {
		this.effect = effect;
		this.stroke = stroke;
	}

	@Override public final void execute() {
		this.effect.drawStoredMask(this.stroke);
	}
}
