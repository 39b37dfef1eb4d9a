/*
 * Animator-finished callback registered by scrollToPositionWhenIdle; once the item animations end,
 * it calls scrollToPositionSmooth with the saved position, ending the scroll chain that
 * replaceItemsWithItem starts.
 */
package app.glitch.list.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    private final GlitchListFragment fragment;

    private final int position;

    public ScrollToPositionListener(GlitchListFragment glitchListFragment, int position) {
        this.fragment = glitchListFragment;
        this.position = position;
    }

    @Override
    public final void onAnimationsFinished() {
        this.fragment.scrollToPositionSmooth(this.position);
    }
}
