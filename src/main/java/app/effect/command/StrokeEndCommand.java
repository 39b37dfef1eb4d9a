package app.effect.command;

import app.gl.task.GlTask;

/**
 * Deferred processAction for one finished action. The effect and action are fixed at construction.
 */
public final class StrokeEndCommand implements GlTask {

	private final PaintRenderer.Action stroke;

	private final PaintRenderer effect;

	public StrokeEndCommand(PaintRenderer effect, PaintRenderer.Action stroke) {
		this.effect = effect;
		this.stroke = stroke;
	}

	@Override
	public final void execute() {
		this.effect.processAction(this.stroke);
	}
}
