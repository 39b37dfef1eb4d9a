/*
 * Offers two tests for one pixel of a row-major color array: distance from a center, and closeness
 * to the center pixel's color, with excluded pixels rejected.
 */
package app.effect.command;

import android.graphics.Color;

import app.color.AverageColor;
import app.color.BlendColor;

public class PixelSelector {
	public final int[] pixels;
	public final boolean[] excluded;
	public AverageColor averageColor;
	public final int centerX;
	public final int centerY;
	public final int width;
	public final float radius;
	public final int sampleSize;
	public final float tolerance;
	public BlendColor pixelColor;

	public PixelSelector(StrokeHistory renderer, int sampleSize, int centerX, int centerY, float radius, int[] pixels, int width, boolean[] excluded, float tolerance) {
		this.sampleSize = sampleSize;
		this.centerX = centerX;
		this.centerY = centerY;
		this.radius = radius;
		this.pixels = pixels;
		this.width = width;
		this.excluded = excluded;
		this.tolerance = tolerance;
		averageColor = new AverageColor() {
			{
				// every pass samples the center pixel
				for (int dy = 0; dy < sampleSize; dy++) {
					for (int dx = 0; dx < sampleSize; dx++) {
						int pixel = pixels[centerY * width + centerX];
						red += (float) Color.red(pixel);
						green += (float) Color.green(pixel);
						blue += (float) Color.blue(pixel);
					}
				}
				// Dividing by sampleSize² × 255 turns the summed 0–255 channels into 0–1 values;
				// sampleSize 0 gives 0/0, so each channel is NaN and isSimilarColor then returns
				// false.
				float sum = sampleSize * sampleSize * 255;
				red = red / sum;
				green = green / sum;
				blue = blue / sum;
			}
		};
		this.pixelColor = new BlendColor();
	}

	public boolean isInsideRadius(int x, int y) {
		int dx = x - this.centerX;
		int dy = y - this.centerY;
		// The distance test is Euclidean and inclusive: for center (10, 10), point (13, 14) is 5
		// away and counts as inside for radius 5.
		return Math.sqrt(Math.pow(dx, 2.0d) + Math.pow(dy, 2.0d)) <= this.radius;
	}

	public boolean isSimilarColor(int x, int y) {
		// The index is y * width + x with no bounds check, so the caller must keep x and y inside
		// the array.
		this.pixelColor.setColor(pixels[y * this.width + x]);
		// Channels are divided by alpha only when alpha is partial; alpha 0 would divide by zero,
		// and alpha 1 leaves them unchanged.
		if (pixelColor.alpha > 0.0f && pixelColor.alpha < 1.0f) {
			pixelColor.red = pixelColor.red / pixelColor.alpha;
			pixelColor.green = pixelColor.green / pixelColor.alpha;
			pixelColor.blue = pixelColor.blue / pixelColor.alpha;
		}
		float diffRed = Math.abs(averageColor.red - pixelColor.red);
		float diffGreen = Math.abs(averageColor.green - pixelColor.green);
		float diffBlue = Math.abs(averageColor.blue - pixelColor.blue);
		// The largest single-channel gap decides: average (0.5, 0.5, 0.5) against (0.6, 0.45, 0.5)
		// gives 0.1, which fails a tolerance of 0.1 because the comparison is strict.
		float diff = Math.max(Math.max(diffRed, diffGreen), diffBlue);
		if (diff < tolerance && !this.excluded[y * this.width + x])
			return true;
		else
			return false;
	}
}
