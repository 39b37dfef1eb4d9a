package app.core;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that keeps the part of the picture given as fractions of its size (0..1)
 * and scales it to the requested size.
 */
public class CropModel extends BitmapTransformation {
    public final RectF rect;

    public CropModel(RectF rect) {
        this.rect = new RectF(rect);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int left = Math.round(rect.left * source.getWidth());
        int top = Math.round(rect.top * source.getHeight());
        int width = Math.max(1, Math.min(source.getWidth() - left, Math.round(rect.width() * source.getWidth())));
        int height = Math.max(1, Math.min(source.getHeight() - top, Math.round(rect.height() * source.getHeight())));
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
        if (width == outWidth && height == outHeight) return cropped;
        return Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropModel && ((CropModel) o).rect.equals(rect);
    }

    @Override
    public int hashCode() {
        return rect.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("crop" + rect.toShortString()).getBytes(Charset.forName("UTF-8")));
    }
}
