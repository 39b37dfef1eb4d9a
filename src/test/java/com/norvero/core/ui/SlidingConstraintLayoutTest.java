/*
 * Checks that SlidingConstraintLayout turns x and y fractions into translations scaled by its
 * size. A fraction set while the view has no size leaves the translation at 0 until the next
 * pre-draw. A fraction set once the size is known applies at once.
 */
package com.norvero.core.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SlidingConstraintLayoutTest {

    @Test
    public void fractionsWaitForTheSizeThenTranslate() {
        SlidingConstraintLayout layout = new SlidingConstraintLayout(RuntimeEnvironment.getApplication());
        layout.setXFraction(0.5f);
        layout.setYFraction(-1f);
        // The width is still 0, so nothing moves yet.
        assertEquals(0f, layout.getTranslationX(), 0f);

        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 200);
        layout.getViewTreeObserver().dispatchOnPreDraw();
        // 0.5 of the width 400 is 200, and -1 of the height 200 is -200.
        assertEquals(200f, layout.getTranslationX(), 0f);
        assertEquals(-200f, layout.getTranslationY(), 0f);

        layout.setXFraction(0.25f);
        // With the width known, the fraction applies without a pre-draw: 0.25 * 400 = 100.
        assertEquals(100f, layout.getTranslationX(), 0f);
        assertEquals(0.25f, layout.getXFraction(), 0f);

        // a fraction set while a relayout has the width at 0 again waits for the next pre-draw too
        layout.layout(0, 0, 0, 200);
        layout.setXFraction(1f);
        layout.layout(0, 0, 400, 200);
        layout.getViewTreeObserver().dispatchOnPreDraw();
        // 1 * 400 = 400, applied only when the pre-draw runs after the width is back.
        assertEquals(400f, layout.getTranslationX(), 0f);
    }
}
