/*
 * Runnable that calls endStroke on the captured EraserTool whenever it is run.
 */
package app.effect.command;

/**
 * Deferred endStroke. It holds only the target tool.
 */
public final class EndStrokeCommand implements Runnable {
	private final EraserTool target;

	public EndStrokeCommand(EraserTool target) {
		this.target = target;
	}

	@Override public final void run() {
		this.target.endStroke();
	}
}
