/*
 * Stateless static helpers for range maths, pixel sizes, two-finger distance, text width, fragment
 * creation, raw text and bitmap loading, and fitting part of a bitmap into a target size. None of
 * them keeps state between calls; each reads only its arguments and system resources.
 */
package b.d.a.b.a0;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import app.core.loader.EffectRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's small static helpers: ranges, sizes, resources, touches and pictures.
 */
public final class Utils {

    private Utils() {
    }

    /** Equality that takes null on either side. */
    public static boolean equal(Object a, Object b) {
        // equal(null, null) is true, and equal(null, x) with x non-null is false; otherwise a's
        // equals decides.
        return a == null ? b == null : a.equals(b);
    }

    /** Maps value from [fromMin, fromMax] onto [toMin, toMax] linearly. */
    public static float mapRange(float fromMin, float fromMax, float toMin, float toMax, float value) {
        // For example, mapRange(0, 10, 100, 200, 5) = 100 + 5 * 100 / 10 = 150. Values outside the
        // range extrapolate, and equal fromMin and fromMax divide by zero, giving infinity or NaN.
        return toMin + (value - fromMin) * (toMax - toMin) / (fromMax - fromMin);
    }

    /** Keeps value within [min, max]. */
    public static float clamp(float value, float min, float max) {
        // clamp(5, 0, 3) gives 3. If min is above max, the result is min.
        return Math.max(min, Math.min(max, value));
    }

    /** Density-independent pixels to pixels. */
    public static int dpToPx(int dp) {
        // Uses the system display density, not a context's. For example, 4 dp at density 2.75 is
        // 11 px after rounding.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Distance between the first two pointers of the event. */
    public static float pointerDistance(MotionEvent event) {
        // Pointer index 1 must exist, so the event needs at least two pointers down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Width of the widest of the lines in the paint. */
    public static float maxLineWidth(String[] lines, TextPaint paint) {
        // Starts at 0, so an empty array gives 0.
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        return width;
    }

    /** A new instance of the fragment class, through its public no-argument constructor. */
    public static Fragment newFragment(Class<? extends Fragment> fragmentClass) {
        try {
            return fragmentClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            // Both reflection failures are rethrown unchecked, with the class name in the message.
            throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
        }
    }

    /** The text of a raw resource. */
    public static String readRawText(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The loop stops at the end-of-stream marker, -1; each pass appends only the n bytes
            // that were read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded once, after all of them are read, so a multi-byte character
            // split across two reads stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A drawable resource decoded at its own size. */
    public static Bitmap decodeBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Draws the request's part of its bitmap (fractions of its size, all of it when unset) as large
     * as fits in the target size, keeping its aspect, in the request's colour when it has one.
     */
    public static Bitmap fitBitmap(RectF target, EffectRequest request) {
        Bitmap source = request.bitmap;
        RectF part = request.rect != null ? request.rect : new RectF(0, 0, 1, 1);
        // Fractions become pixel bounds. For example, left 0.25 on a 1000 px wide source becomes
        // 250.
        Rect from = new Rect(Math.round(part.left * source.getWidth()), Math.round(part.top * source.getHeight()),
                Math.round(part.right * source.getWidth()), Math.round(part.bottom * source.getHeight()));
        // For example, a 300x300 target and a 600x400 part give min(0.5, 0.75) = 0.5, so the
        // result is 300x200.
        float scale = Math.min(target.width() / from.width(), target.height() / from.height());
        Bitmap result = Bitmap.createBitmap(Math.round(from.width() * scale), Math.round(from.height() * scale),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Colour 0 means no tint. SRC_IN keeps the source's alpha and replaces its colour with the
        // request's colour.
        if (request.color != 0) {
            paint.setColorFilter(new PorterDuffColorFilter(request.color, PorterDuff.Mode.SRC_IN));
        }
        // The part is drawn stretched over the whole result, with bitmap filtering on for the
        // scaling.
        new Canvas(result).drawBitmap(source, from, new RectF(0, 0, result.getWidth(), result.getHeight()), paint);
        return result;
    }
}
