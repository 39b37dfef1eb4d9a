/*
 * GL task that defers processAction on the given StrokeHistory for one Action, kept as the
 * reference passed in.
 */
package app.effect.command;

import app.gl.task.GlTask;

public final class StrokeEndCommand implements GlTask {

	private final StrokeHistory.Action stroke;

	private final StrokeHistory effect;

	public StrokeEndCommand(StrokeHistory effect, StrokeHistory.Action stroke) {
		this.effect = effect;
		this.stroke = stroke;
	}

	@Override
	public final void execute() {
		this.effect.processAction(this.stroke);
	}
}
