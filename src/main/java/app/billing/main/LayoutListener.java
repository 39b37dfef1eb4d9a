/*
 * Runs after every global layout pass and only forwards to updateLayoutHeight; it holds a strong
 * reference to the activity.
 */
package app.billing.main;

import android.view.ViewTreeObserver;

import com.norvero.glitchy.ui.MainActivity;

/**
 * Resizes MainActivity's content to the visible window frame after each layout pass.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public LayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.updateLayoutHeight();
    }
}
