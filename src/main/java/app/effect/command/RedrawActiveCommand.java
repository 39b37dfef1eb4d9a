/*
 * GlTask whose execute() calls redrawActive on the StrokeHistory captured at construction, so the
 * redraw happens wherever the task is executed.
 */
package app.effect.command;

import app.gl.task.GlTask;

/**
 * Deferred redrawActive on the effect. It takes no other arguments.
 */
public final class RedrawActiveCommand implements GlTask {

	private final StrokeHistory effect;

	public RedrawActiveCommand(StrokeHistory effect) {
		this.effect = effect;
	}

	@Override
	public final void execute() {
		this.effect.redrawActive();
	}
}
