/*
 * GlTask that stores a region and a target array so that execute, which takes no arguments, can
 * later call Framebuffer.readPixels; Framebuffer.toBitmap runs it inside drawWithoutClear and
 * reads bitmaps[0] afterwards.
 */
package app.gl;

import android.graphics.Bitmap;

import app.gl.task.GlTask;

public final class ReadPixelsTask implements GlTask {

	private final Framebuffer framebuffer;
	private final Bitmap[] bitmaps;
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	public ReadPixelsTask(Framebuffer framebuffer, Bitmap[] bitmaps, int x, int y, int width, int height) {
		this.framebuffer = framebuffer;
		this.bitmaps = bitmaps;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public void execute() {
		framebuffer.readPixels(bitmaps, x, y, width, height);
	}

}
