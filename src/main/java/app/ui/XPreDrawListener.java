/*
 * Hooks a SlidingConstraintLayout into its view tree's pre-draw pass so that its X position can be
 * set as a fraction.
 */
package app.ui;

import android.view.ViewTreeObserver;

import com.norvero.core.ui.SlidingConstraintLayout;

/**
 * Waits for the first pre-draw of a SlidingConstraintLayout, when its size is known, to apply the
 * stored xFraction.
 */
public final class XPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final SlidingConstraintLayout layout;

    public XPreDrawListener(SlidingConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        // The boolean goes straight back to the view tree, where false cancels this draw pass, so
        // applyXFraction decides whether the frame is drawn.
        return layout.applyXFraction();
    }
}
