package app.effect.command;

import app.gl.task.GlTask;

/**
 * Deferred stampLine using the given EraserEffect settings.
 */
public final class ShapeCommand implements GlTask {
	private final EraserEffect shape;
	private final StrokeHistory effect;

	public ShapeCommand(StrokeHistory effect, EraserEffect shape) {
		this.effect = effect;
		this.shape = shape;
	}

	@Override
	public final void execute() {
		effect.stampLine(shape);
	}
}
