/*
 * Captures an EraserTool, an end-touch flag and a point. When whatever runs this Runnable calls
 * run, endMove receives exactly those values; every field is final.
 */
package app.effect.command;

/**
 * Deferred endMove. The flag and coordinates are passed through unchanged.
 */
public final class EndMoveCommand implements Runnable {

	private final EraserTool target;

	private final boolean endTouch;

	private final float x;

	private final float y;

	public EndMoveCommand(EraserTool target, boolean endTouch, float x, float y) {
		this.target = target;
		this.endTouch = endTouch;
		this.x = x;
		this.y = y;
	}

	@Override
	public final void run() {
		this.target.endMove(this.endTouch, this.x, this.y);
	}
}
