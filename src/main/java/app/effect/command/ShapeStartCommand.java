/*
 * GL task that later replays an Action through replayStoredAction on the given StrokeHistory; it
 * keeps the action reference passed in.
 */
package app.effect.command;

import app.gl.task.GlTask;

public final class ShapeStartCommand implements GlTask {

	private final StrokeHistory.Action action;

	private final StrokeHistory effect;

	public ShapeStartCommand(StrokeHistory effect, StrokeHistory.Action action) {
		this.effect = effect;
		this.action = action;
	}

	@Override
	public final void execute() {
		this.effect.replayStoredAction(this.action);
	}
}
