/*
 * Holds a pan offset so that moveBy on the target can run later, on whatever executor receives
 * this Runnable.
 */
package app.effect.command;

public final class MoveCommand implements Runnable {
	private final CanvasTool target;

	private final float x;

	private final float y;

	public MoveCommand(CanvasTool target, float x, float y) {
		this.target = target;
		this.x = x;
		this.y = y;
	}

	@Override public final void run() {
		this.target.moveBy(this.x, this.y);
	}
}
