/*
 * GL task that defers stampLine on the given StrokeHistory until execute, passing the settings
 * reference it held since construction.
 */
package app.effect.command;

import app.gl.task.GlTask;

public final class ShapeCommand implements GlTask {
	private final EraserEffect settings;
	private final StrokeHistory effect;

	public ShapeCommand(StrokeHistory effect, EraserEffect settings) {
		this.effect = effect;
		this.settings = settings;
	}

	@Override
	public final void execute() {
		effect.stampLine(settings);
	}
}
