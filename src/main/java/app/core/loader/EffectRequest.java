package app.core.loader;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A picture to be drawn as a new layer or a mask: the bitmap, the part of it to keep as fractions
 * of its size (0..1), and a colour it is drawn in (0 keeps its own colours).
 */
public class EffectRequest {
    public Bitmap bitmap;
    public RectF rect;
    public int color;

    public EffectRequest(Bitmap bitmap, RectF rect) {
        this.bitmap = bitmap;
        this.rect = rect;
    }
}
