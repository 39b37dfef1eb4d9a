/*
 * GlTask whose execute() calls redrawCurrent on the StrokeHistory fixed at construction; nothing
 * else is read at execute time.
 */
package app.effect.command;

import app.gl.task.GlTask;

/**
 * Deferred redrawCurrent on the effect. It takes no other arguments.
 */
public final class RedrawCurrentCommand implements GlTask {

	private final StrokeHistory effect;

	public RedrawCurrentCommand(StrokeHistory effect) {
		this.effect = effect;
	}

	@Override
	public final void execute() {
		this.effect.redrawCurrent();
	}
}
