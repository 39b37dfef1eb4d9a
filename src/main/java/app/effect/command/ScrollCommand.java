/*
 * Holds a scroll offset so that scrollBy on the target can run later, on whatever executor
 * receives this Runnable.
 */
package app.effect.command;

public final class ScrollCommand implements Runnable {

	private final CanvasTool target;

	private final float x;

	private final float y;

	public ScrollCommand(CanvasTool target, float x, float y) {
		this.target = target;
		this.x = x;
		this.y = y;
	}

	@Override
	public final void run() {
		this.target.scrollBy(this.x, this.y);
	}
}
