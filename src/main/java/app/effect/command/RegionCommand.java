package app.effect.command;

/**
 * Deferred moveStroke with four coordinates copied at construction. As a Runnable it can go to any
 * executor.
 */
public final class RegionCommand implements Runnable {
	private final EraserTool target;

	private final float prevX;

	private final float prevY;

	private final float x;

	private final float y;

	public RegionCommand(EraserTool target, float prevX, float prevY, float x, float y) {
		this.target = target;
		this.prevX = prevX;
		this.prevY = prevY;
		this.x = x;
		this.y = y;
	}

	@Override
	public final void run() {
		this.target.moveStroke(this.prevX, this.prevY, this.x, this.y);
	}
}
