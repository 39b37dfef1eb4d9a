package app.effect.command;

import app.gl.Framebuffer;
import app.gl.math.PointF;
import app.gl.task.GlTask;

/**
 * Holds every magic-wand fill argument until execute. The size and sample size are copied as
 * ints at construction, and the layer and point are kept as the references passed in.
 */
public final class DrawBrushCommand implements GlTask {
	private final Framebuffer layer;
	private final int size;
	private final int sampleSize;
	private final EraserEffect settings;
	private final StrokeHistory effect;
	private final PointF point;

	public DrawBrushCommand(StrokeHistory effect, Framebuffer layer, PointF point, int size, int sampleSize, EraserEffect settings) {
		this.effect = effect;
		this.layer = layer;
		this.point = point;
		this.size = size;
		this.sampleSize = sampleSize;
		this.settings = settings;
	}

	@Override
	public final void execute() {
		effect.magicWandFill(this.layer, this.point, this.size, this.sampleSize, this.settings);
	}
}
