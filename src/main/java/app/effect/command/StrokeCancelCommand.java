/*
 * GL task that defers replayAction on the given StrokeHistory for one Action, kept as the
 * reference passed in.
 */
package app.effect.command;

import app.gl.task.GlTask;

public final class StrokeCancelCommand implements GlTask {

	private final StrokeHistory.Action stroke;

	private final StrokeHistory effect;

	public StrokeCancelCommand(StrokeHistory effect, StrokeHistory.Action stroke) {
		this.effect = effect;
		this.stroke = stroke;
	}

	@Override
	public final void execute() {
		this.effect.replayAction(this.stroke);
	}
}
