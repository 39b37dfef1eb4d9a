package app.effect.command;

/**
 * Deferred moveStroke with four edge values copied at construction. As a Runnable it can go to any
 * executor.
 */
public final class RegionCommand implements Runnable {
	private final EraserTool target;

	private final float left;

	private final float top;

	private final float right;

	private final float bottom;

	public RegionCommand(EraserTool target, float left, float top, float right, float bottom) {
		this.target = target;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public final void run() {
		this.target.moveStroke(this.left, this.top, this.right, this.bottom);
	}
}
