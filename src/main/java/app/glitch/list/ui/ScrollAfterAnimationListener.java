/*
 * Animator-finished callback registered by scrollToPositionAfterIdle; when the item animations
 * end, it calls scrollToPositionAfterAnimation with the saved position, ending the scroll chain
 * that replaceItemWithItems starts.
 */
package app.glitch.list.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollAfterAnimationListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    private final GlitchListFragment fragment;

    private final int position;

    public ScrollAfterAnimationListener(GlitchListFragment glitchListFragment, int position) {
        this.fragment = glitchListFragment;
        this.position = position;
    }

    @Override
    public final void onAnimationsFinished() {
        this.fragment.scrollToPositionAfterAnimation(this.position);
    }
}
