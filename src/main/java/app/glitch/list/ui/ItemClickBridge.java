package app.glitch.list.ui;

import app.studio.glitchy.ui.timeline.OnItemClickListener;
import app.ui.timeline.model.TimelineItem;

/**
 * Adapter click listener that forwards the clicked item and its adapter position to the
 * presenter's onItemClick.
 */
public final class ItemClickBridge implements OnItemClickListener {
    private final GlitchListPresenter presenter;

    public ItemClickBridge(GlitchListPresenter glitchListPresenter) {
        this.presenter = glitchListPresenter;
    }

    @Override
    public final void onItemClick(TimelineItem item, int i) {
        this.presenter.onItemClick(item, i);
    }
}
