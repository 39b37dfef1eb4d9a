package app.effect.command;

import app.gl.task.GlTask;

/**
 * Deferred redrawCurrent on the effect. It takes no other arguments.
 */
public final class ResetCommand implements GlTask {

	private final StrokeHistory effect;

	public ResetCommand(StrokeHistory effect) {
		this.effect = effect;
	}

	@Override
	public final void execute() {
		this.effect.redrawCurrent();
	}
}
