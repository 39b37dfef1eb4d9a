package app.effect.command;

/**
 * Deferred scaleAndRotateMask. The four edges and depth are copied at construction and passed in
 * the same order.
 */
public final class RegionDepthCommand implements Runnable {

	private final EraserTool target;

	private final float left;

	private final float top;

	private final float right;

	private final float bottom;

	private final float depth;

	public RegionDepthCommand(EraserTool target, float left, float top, float right, float bottom, float depth) {
		this.target = target;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.depth = depth;
	}

	@Override
	public final void run() {
		this.target.scaleAndRotateMask(this.left, this.top, this.right, this.bottom, this.depth);
	}
}
