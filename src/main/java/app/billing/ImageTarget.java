/*
 * Subclasses decide what the two steps do; the target width and height given to the constructor go
 * straight to Glide's CustomTarget.
 */
package app.billing;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * Glide target of a picture loaded into the editor: applyBitmap adds it as a layer (GL thread),
 * showEditScreen then opens the edit screen (main thread).
 */
public abstract class ImageTarget extends CustomTarget<Bitmap> {
    public ImageTarget(int width, int height) {
        super(width, height);
    }

    public abstract void applyBitmap(Bitmap bitmap);

    public abstract void showEditScreen();
}
