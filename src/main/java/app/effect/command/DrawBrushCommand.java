package app.effect.command;

import app.gl.Framebuffer;
import app.gl.math.PointF;
import app.gl.task.GlTask;

/**
 * Holds every magic-wand fill argument until execute. The start coordinates are copied as ints at
 * construction, and the brush and point are kept as the references passed in.
 */
public final class DrawBrushCommand implements GlTask {
	private final Framebuffer brush;
	private final int startX;
	private final int startY;
	private final EraserEffect settings;
	private final StrokeHistory effect;
	private final PointF point;

	public DrawBrushCommand(StrokeHistory effect, Framebuffer brush, PointF point, int startX, int startY, EraserEffect settings) {
		this.effect = effect;
		this.brush = brush;
		this.point = point;
		this.startX = startX;
		this.startY = startY;
		this.settings = settings;
	}

	@Override
	public final void execute() {
		effect.magicWandFill(this.brush, this.point, this.startX, this.startY, this.settings);
	}
}
