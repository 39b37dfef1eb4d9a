/*
 * Runnable that replaceItemsWithItem starts on a new thread; it runs scrollToPositionWhenIdle, so
 * the wait for the item animator happens off the calling thread.
 */
package app.glitch.list.ui;

public final class ScrollAfterIdleRunnable implements Runnable {
    private final GlitchListFragment fragment;

    private final int position;

    public ScrollAfterIdleRunnable(GlitchListFragment glitchListFragment, int position) {
        this.fragment = glitchListFragment;
        this.position = position;
    }

    @Override
    public final void run() {
        this.fragment.scrollToPositionWhenIdle(this.position);
    }
}
