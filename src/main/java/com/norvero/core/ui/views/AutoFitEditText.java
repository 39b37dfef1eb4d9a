/*
 * EditText that shrinks its text size to fit the parent's inner area. Setters for text size, line
 * limits and minimum size record their values and call autoSize. autoSize binary-searches integer
 * pixel sizes between the minimum and the requested size, asking the measurer whether each
 * candidate fits, then applies the result. Parent layout changes, size changes of this view and
 * text edits also start a search. Drawing goes through an offscreen bitmap when one could be
 * created for the current size.
 */
package com.norvero.core.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import b.d.a.b.a0.Utils;
import app.ui.BitmapCanvas;
import app.ui.text.DefaultTextMeasurer;

public class AutoFitEditText extends AppCompatEditText implements View.OnLayoutChangeListener {

    /**
     * autoSize calls this once per candidate size in its binary search; only the sign of the
     * result steers the search.
     */
    public interface TextMeasurer {
        /**
         * Tests the text at the indicated size against the available space.
         *
         * @param textSize The text size to use to generate the measurements.
         * @param availableSpace The space available for the text.
         * @return Negative if the text fits, positive if it does not, zero for an exact fit.
         */
        int measure(int textSize, RectF availableSpace);
    }

    /** instance variables **/
    public float letterSpacingValue = 0;
    /**
     * The spacing values mirror what was passed to the super class, so that checkFit measures with
     * the same spacing the view displays.
     */
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    /**
     * Reused measurement box. autoSize sets only right and bottom, so left and top stay 0 and the
     * width and height equal those two values.
     */
    public final RectF textBounds = new RectF();
    public TextPaint textPaint;

    /** Offscreen buffer the text is drawn into **/
    public Bitmap bitmap;
    public BitmapCanvas bitmapCanvas;

    /** Interface implementations **/
    public final TextMeasurer measurer;

    /**
     * Elements from the super-classes that we need to replicate or interact with.
     */
    public int maxLines;
    /**
     * Still false while the super constructor runs, because field initialisers have not run yet.
     * This turns overridden setters called from there into no-ops in autoSize.
     */
    public boolean autoFitEnabled = false;
    public float minTextSize;
    public Rect oldBounds = new Rect();
    public Rect newBounds = new Rect();
    /**
     * The requested size in px, which autoSize uses as its upper bound. autoSize applies its
     * result through the super setter, so this value is not overwritten by a fitted size.
     */
    public float textSizePx;
    /**
     * The text split on line breaks, refreshed by every autoSize call before measuring; checkFit
     * uses it for the width test.
     */
    public String[] lines;

    /**
     * The text from super.getText
     */
    public String text;

    /**
     * All the constructors delegate to this one
     **/
    public AutoFitEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The field initialisers ran after the super constructor; take the spacing it set.
        letterSpacingValue = getLetterSpacing();
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingExtra = getLineSpacingExtra();

        // keep a line limit set while the super constructor ran, otherwise no limit
        if (maxLines == 0) {
            maxLines = -1;
        }
        // The minimum is 2sp converted to px; for example, a scale of 3 gives 6px.
        minTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 2, getResources().getDisplayMetrics()
        );
        // The size set from XML attributes becomes the initial upper bound.
        textSizePx = getTextSize();
        measurer = new DefaultTextMeasurer(this);
        // Enabled last, so no search runs before the measurer and the sizes above exist.
        autoFitEnabled = true;
    }

    public AutoFitEditText(final Context context) {
        this(context, null, 0);
    }

    public AutoFitEditText(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns 1 when the size is too large and -1 when it fits, never 0. First compares Utils.maxLineWidth over
     * the split lines with the width, then compares the height of the wrapped full text. The
     * paint's size is restored on both paths. textPaint must already exist; setTypeface creates
     * it.
     */
    public int checkFit(final int testPx, final RectF availableSpace) {
        float oldSize = textPaint.getTextSize();
        textPaint.setTextSize(testPx);
        // Letter spacing is applied to the copy so that measured widths match the displayed text.
        textPaint.setLetterSpacing(letterSpacingValue);
        float textWidth = Utils.maxLineWidth(lines, textPaint);
        if (textWidth > availableSpace.width()) {
            textPaint.setTextSize(oldSize);
            return 1;
        }

        // Wraps the full text at the available width, using the view's alignment and spacing. The
        // size can be restored before the height test because the layout has already computed its
        // lines.
        StaticLayout layout = new StaticLayout(text, textPaint, (int) availableSpace.width(), alignment, lineSpacingMultiplier, lineSpacingExtra, true);
        textPaint.setTextSize(oldSize);
        if (layout.getHeight() > availableSpace.height()) {
            return 1;
        }

        return -1;
    }


    public final void autoSize() {
        if (!autoFitEnabled) return;

        // The bounds come from the parent's size, not from this view's own size.
        ViewGroup parent = (ViewGroup) getParent();

        final int minTextSizeInt = Math.round(minTextSize);
        int newHeight = parent.getHeight() - getPaddingTop() - getPaddingBottom();
        int newWidth = parent.getWidth() - getPaddingStart() - getPaddingEnd();
        // No search runs until the parent has a positive inner width, for example before the first
        // layout.
        if (newWidth <= 0) {
            return;
        }

        // The bounds are the parent's width minus start/end padding by its height minus top/bottom
        // padding.
        textBounds.right = newWidth;
        textBounds.bottom = newHeight;

        // Truncates the float bound; for example, 48.7px becomes 48.
        int maxTextSize = (int) textSizePx;

        int newTextSize = minTextSizeInt;
        final TextMeasurer measurer = this.measurer;

        // Re-read on every call, so the measurer always sees the current content.
        text = getText().toString();
        lines = text.split("\\r?\\n");

        // hi starts one below the requested size, so that size itself is never tested. If lo
        // already exceeds hi, the minimum is applied. On a fit, the search records the old lo; on
        // a miss, it records the new hi. Example with min 6, max 20 and fits up to 15: mid 12 fits
        // (lo 13), mid 16 misses (hi 15, result 15), mid 14 fits (lo 15), mid 15 fits (result 15),
        // then the loop ends.
        int lo = minTextSizeInt;
        int hi = maxTextSize - 1;
        int sizeTest;
        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even if the addition overflows.
            sizeTest = (lo + hi) >>> 1;
            final int sizeDiff = measurer.measure(sizeTest, textBounds);
            if (sizeDiff < 0) {
                newTextSize = lo;
                lo = sizeTest + 1;
            } else if (sizeDiff > 0) {
                hi = sizeTest - 1;
                newTextSize = hi;
            } else {
                // An exact fit (0) ends the search immediately at that size.
                newTextSize = sizeTest;
                break;
            }
        }

        // The two-argument super call bypasses this class's overrides, so textSizePx keeps the
        // requested upper bound for later searches.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        requestLayout();
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    public Float getMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();
        ViewGroup parent = (ViewGroup) getParent();
        // Listens on the parent because autoSize sizes against the parent's bounds; the detach
        // method removes this same registration.
        parent.addOnLayoutChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewGroup parent = (ViewGroup) getParent();
        parent.removeOnLayoutChangeListener(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With a buffer, the bitmap is cleared to transparent, the text is drawn into it, and the
        // bitmap is then copied to the screen at 0,0. Without a buffer, drawing goes straight to
        // the canvas.
        if (bitmapCanvas != null) {
            bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            super.onDraw(bitmapCanvas);
            canvas.drawBitmap(bitmap, 0, 0, null);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back, seen before the IME handles it, drops focus; the event is still passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        newBounds.set(left, top, right, bottom);
        oldBounds.set(oldLeft, oldTop, oldRight, oldBottom);

        // Only a real change in the parent's bounds reruns the search; layout passes with
        // unchanged bounds do nothing.
        if (!newBounds.equals(oldBounds)) {
            autoSize();
        }
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        if (w != oldw || h != oldh) {
            try {
                // A failed allocation, such as Bitmap.createBitmap rejecting a zero width or
                // height, leaves both fields null, and onDraw then draws directly.
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmapCanvas = new BitmapCanvas(bitmap);
            } catch(Exception e) {
                e.printStackTrace();
                bitmap = null;
                bitmapCanvas = null;
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Only try to autosize if our size has actually changed
        if ((w != oldw) || (h != oldh)) {
            autoSize();
        }
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        autoSize();
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        // ALIGN_NORMAL keeps START; the stored alignment also feeds checkFit's StaticLayout.
        int gravity = Gravity.START;
        switch (alignment) {
            case ALIGN_CENTER:
                gravity = Gravity.CENTER;
                break;

            case ALIGN_OPPOSITE:
                gravity = Gravity.END;
                break;
        }
        this.setGravity(gravity);
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        super.setLetterSpacing(letterSpacing);

        letterSpacingValue = letterSpacing;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // Each line setter records its count in maxLines, where -1 means no limit, and then
        // searches again.
        maxLines = lines;
        autoSize();
    }

    @Override
    public void setMaxLines(int lines) {
        super.setMaxLines(lines);
        maxLines = lines;
        autoSize();
    }

    /**
     * @param minTextSize Minimum size for autofitting text.
     *
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        autoSize();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        autoSize();
    }

    @Override
    public void setSingleLine(final boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            maxLines = 1;
        } else {
            // Turning single-line off restores -1, the same no-limit value the constructor uses.
            maxLines = -1;
        }
        autoSize();

    }

    @Override
    public void setTextSize(final float size) {
        // The value is stored as the upper bound exactly as given, with no unit conversion.
        textSizePx = size;
        autoSize();
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        final Context c = getContext();
        Resources r;

        // Without a context, the system display metrics are used. Example: unit SP, size 16 at a
        // font scale of 2 gives 32px.
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        textSizePx = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        autoSize();
    }

    @Override
    public void setTypeface(Typeface typeface) {
        if (textPaint == null) {
            // The view's paint is copied on the first call only; later typefaces update the same
            // copy.
            textPaint = new TextPaint(getPaint());
        }
        textPaint.setTypeface(typeface);
        super.setTypeface(typeface);
    }
}
