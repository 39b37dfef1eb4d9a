/*
 * Pairs a Canvas with the bitmap it was built on, so whoever draws can hand the result on through
 * the bitmap field.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** A canvas that draws into an offscreen bitmap. */
public class BitmapCanvas extends Canvas {
    public final Bitmap bitmap;

    public BitmapCanvas(Bitmap bitmap) {
        super(bitmap);
        this.bitmap = bitmap;
    }
}
