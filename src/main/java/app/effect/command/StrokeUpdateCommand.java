package app.effect.command;

import app.gl.task.GlTask;

/**
 * Deferred drawStoredMask for one mask entry. It keeps both references until execute runs.
 */
public final class StrokeUpdateCommand implements GlTask {
	private final PaintRenderer.MaskEntry stroke;

	private final PaintRenderer effect;

	public StrokeUpdateCommand(PaintRenderer effect, PaintRenderer.MaskEntry stroke) {
		this.effect = effect;
		this.stroke = stroke;
	}

	@Override public final void execute() {
		this.effect.drawStoredMask(this.stroke);
	}
}
