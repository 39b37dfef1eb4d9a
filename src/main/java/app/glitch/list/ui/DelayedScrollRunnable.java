/*
 * Runnable that replaceItemWithItems starts on a new thread; it runs scrollToPositionAfterIdle, so
 * the wait for the item animator happens off the calling thread.
 */
package app.glitch.list.ui;

public final class DelayedScrollRunnable implements Runnable {
    private final GlitchListFragment fragment;

    private final int position;

    public DelayedScrollRunnable(GlitchListFragment glitchListFragment, int position) {
        this.fragment = glitchListFragment;
        this.position = position;
    }

    @Override
    public final void run() {
        this.fragment.scrollToPositionAfterIdle(this.position);
    }
}
