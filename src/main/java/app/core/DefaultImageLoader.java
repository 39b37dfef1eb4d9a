package app.core;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.WeakHashMap;

import app.ImageLoader;
import app.billing.EditorDocument;
import app.core.brush.BrushState;
import app.core.brush.ImageCanvas;
import app.core.image.BrushPoint;

/**
 * Draws each layer, with its effects, fitted into a small square; the rows of the layer list show
 * these bitmaps.
 */
public class DefaultImageLoader implements ImageLoader {

	public static final int SIZE = 128;

	public final Map<BrushState, Bitmap> bitmaps = new WeakHashMap<>();

	@Override
	public void load(EditorDocument session, BrushState layer) {
		ImageCanvas thumb = new ImageCanvas(session.effectRegistry, SIZE, SIZE);
		thumb.framebuffer.clear(0f, 0f, 0f, 0f);
		float scale = Math.max(layer.width / (float) SIZE, layer.height / (float) SIZE);
		session.drawFrame(thumb, null, layer, new BrushPoint(SIZE / 2f, SIZE / 2f, scale), null);
		bitmaps.put(layer, thumb.render());
		thumb.release();
	}
}
