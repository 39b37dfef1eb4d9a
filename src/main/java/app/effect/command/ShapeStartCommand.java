package app.effect.command;

import app.gl.task.GlTask;

/**
 * Deferred replayStoredAction for one action, bound to its effect.
 */
public final class ShapeStartCommand implements GlTask {

	private final PaintRenderer.Action shape;

	private final PaintRenderer effect;

	public ShapeStartCommand(PaintRenderer effect, PaintRenderer.Action shape) {
		this.effect = effect;
		this.shape = shape;
	}

	@Override
	public final void execute() {
		this.effect.replayStoredAction(this.shape);
	}
}
