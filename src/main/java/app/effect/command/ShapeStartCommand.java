package app.effect.command;

import app.gl.task.GlTask;

/**
 * Deferred replayStoredAction for one action, bound to its effect.
 */
public final class ShapeStartCommand implements GlTask {

	private final StrokeHistory.Action shape;

	private final StrokeHistory effect;

	public ShapeStartCommand(StrokeHistory effect, StrokeHistory.Action shape) {
		this.effect = effect;
		this.shape = shape;
	}

	@Override
	public final void execute() {
		this.effect.replayStoredAction(this.shape);
	}
}
