package app.effect.command;

/**
 * Deferred endMove. The flag and coordinates are passed through unchanged.
 */
public final class FlagPointCommand implements Runnable {

	private final EraserTool target;

	private final boolean flag;

	private final float x;

	private final float y;

	public FlagPointCommand(EraserTool target, boolean flag, float x, float y) {
		this.target = target;
		this.flag = flag;
		this.x = x;
		this.y = y;
	}

	@Override
	public final void run() {
		this.target.endMove(this.flag, this.x, this.y);
	}
}
