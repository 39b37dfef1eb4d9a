/*
 * Runnable that fixes an EraserTool and a point at construction and calls startStroke with them
 * when run; nothing is read at run time.
 */
package app.effect.command;

/**
 * Deferred startStroke at the coordinates captured here.
 */
public final class StartStrokeCommand implements Runnable {

	private final EraserTool target;

	private final float x;

	private final float y;

	public StartStrokeCommand(EraserTool target, float x, float y) {
		this.target = target;
		this.x = x;
		this.y = y;
	}

	@Override
	public final void run() {
		this.target.startStroke(this.x, this.y);
	}
}
