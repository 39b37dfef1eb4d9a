package app.effect.command;

/**
 * Deferred scaleAndRotateMask. The scale, pan and focus are copied at construction and passed in
 * the same order.
 */
public final class RegionDepthCommand implements Runnable {

	private final EraserTool target;

	private final float scale;

	private final float x;

	private final float y;

	private final float focusX;

	private final float focusY;

	public RegionDepthCommand(EraserTool target, float scale, float x, float y, float focusX, float focusY) {
		this.target = target;
		this.scale = scale;
		this.x = x;
		this.y = y;
		this.focusX = focusX;
		this.focusY = focusY;
	}

	@Override
	public final void run() {
		this.target.scaleAndRotateMask(this.scale, this.x, this.y, this.focusX, this.focusY);
	}
}
