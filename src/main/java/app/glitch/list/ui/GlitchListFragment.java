package app.glitch.list.ui;

import a.r.e.t;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.BottomPanelEvent;
import app.event.core.Event;
import app.studio.core.widget.SeekChangeListener;
import app.ui.bottombar.BottomBarFragment;
import app.studio.glitchy.ui.timeline.ItemSpacingDecoration;
import app.ui.timeline.model.TimelineItem;

import com.norvero.glitchy.R;

import java.util.List;

public class GlitchListFragment extends b.b.a.c_2 implements TimelineView {

    public GlitchListPresenter presenter;
    public GlitchListAdapter adapter;
    public RecyclerView recyclerView;
    public SeekBar slider;

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.glitch_bottom, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.glitchRV);
        this.slider = (SeekBar) inflate.findViewById(R.id.timeSlider);
        Resources resources = X();
        this.recyclerView.addItemDecoration(new ItemSpacingDecoration(resources.getDimensionPixelSize(R.dimen.itemSpace), resources.getDimensionPixelSize(R.dimen.glitchyExpandItemSpace), resources.getDimensionPixelSize(R.dimen.glitchyFoldItemSpace)));
        // Only user drags (z true) reach the effect. setSliderValue calls setProgress, which would
        // otherwise echo the value back into the effect.
        this.slider.setOnSeekBarChangeListener(new SeekChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
                if (z) {
                    GlitchListPresenter presenter = GlitchListFragment.this.presenter;
                    // Progress scales to 0..1; for example, progress 50 with max 100 gives 0.5.
                    float max = ((float) progress) / ((float) slider.getMax());
                    // selectedItem must be non-null here. The presenter makes the slider visible
                    // only while an item is selected.
                    presenter.selectedItem.info.gain = max;
                    // The gain is written on this thread, while the effect time is set on the GL
                    // thread before a frame is requested.
                    presenter.session.runOnGlThread(new ApplyOpacityRunnable(presenter, max));
                    presenter.session.glView.requestRender();
                }
            }
        });

        inflate.findViewById(R.id.backBtn).setOnClickListener(new BackButtonClickListener(this));

        return inflate;
    }

    @Override
    public void refresh() {
        adapter.a_5.b();
    }

    /**
     * Collapses i2 rows starting at row i into a single row. For example, i=3 and i2=5 removes
     * rows 4 to 7 and rewrites row 3.
     */
    @Override
    public void replaceItemsWithItem(int i, int i2, TimelineItem item) {
        GlitchListAdapter listAdapter = adapter;
        int i3 = i + 1;
        int i4 = i2 - 1;
        listAdapter.items.subList(i3, i3 + i4).clear();
        listAdapter.a_5.c(i3, i4);
        GlitchListAdapter listAdapter2 = adapter;
        listAdapter2.items.set(i, item);
        listAdapter2.a_5.a(i, 1, null);
        // The scroll runs on its own thread because scrollToPositionWhenIdle spins until the
        // animator reports running.
        new Thread(new ScrollAfterIdleRunnable(this, i)).start();
    }

    /**
     * Expands row i into list: list[0] replaces row i and the rest are inserted after it, so list
     * must not be empty. For example, i=2 with 5 items inserts rows 3 to 6.
     */
    @Override
    public void replaceItemWithItems(int i, List<TimelineItem> list) {
        GlitchListAdapter listAdapter = adapter;
        int size = list.size();
        List<TimelineItem> subList = list.subList(1, size);

        int i3 = i + 1;
        listAdapter.items.addAll(i3, subList);
        listAdapter.a_5.b(i3, subList.size());
        GlitchListAdapter listAdapter2 = adapter;
        listAdapter2.items.set(i, list.get(0));
        listAdapter2.a_5.a(i, 1, null);
        new Thread(new DelayedScrollRunnable(this, i)).start();
    }

    @Override
    public void handleMsg(Event newEvent) {
        presenter.handleMsg(newEvent);
    }

    @Override
    public void setItems(List<TimelineItem> list) {
        // Each call builds a new layout manager and adapter. refresh, updateItem and the replace
        // methods use adapter, so setItems must run before any of them.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(R(), RecyclerView.HORIZONTAL, false));
        GlitchListPresenter presenter2 = this.presenter;
        ItemClickBridge clickBridge = new ItemClickBridge(presenter2);
        GlitchListAdapter listAdapter = new GlitchListAdapter(clickBridge);
        this.adapter = listAdapter;
        this.recyclerView.setAdapter(listAdapter);
        this.adapter.setItems(list);
    }

    @Override
    public void setSliderValue(float f) {
        // This is the inverse of the drag scaling, and the cast truncates; 0.5 with max 100 gives
        // 50.
        this.slider.setProgress((int) (f * ((float) this.slider.getMax())));
    }

    public void onBackButtonClick(View view) {
        this.presenter.session.onEvent(new BottomPanelEvent(new BottomBarFragment()));
    }

    @Override
    public void setSliderVisible(boolean z) {
        // GONE rather than INVISIBLE, so the hidden slider takes no layout space.
        this.slider.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleBackPressed() {
        this.presenter.session.onEvent(new BottomPanelEvent(new BottomBarFragment()));
    }

    @Override
    public void updateItem(int i) {
        adapter.a_5.a(i, 1, null);
    }

    public void scrollToPositionAfterAnimation(int i) {
        t scroller = new ListSmoothScroller(R());
        scroller.a = i;
        this.recyclerView.getLayoutManager().a(scroller);
    }

    public void scrollToPositionSmooth(int i) {
        t scroller = new ListSmoothScroller(this.R());
        scroller.a = i;
        recyclerView.getLayoutManager().a(scroller);
    }

    // Busy-waits until the item animator reports running, then scrolls once its animations finish.
    public void scrollToPositionAfterIdle(int i) {
        while (!this.recyclerView.getItemAnimator().c()) {
        }
        this.recyclerView.getItemAnimator().a(new ScrollAfterAnimationListener(this, i));
    }

    // Busy-waits until the item animator reports running, then scrolls once its animations finish.
    public void scrollToPositionWhenIdle(int i) {
        while (!this.recyclerView.getItemAnimator().c()) {
        }
        this.recyclerView.getItemAnimator().a(new ScrollToPositionListener(this, i));
    }

    public class ListSmoothScroller extends t {
        public ListSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float a(DisplayMetrics displayMetrics) {
            // This is 35 divided by densityDpi; for example, 400 dpi gives 0.0875.
            return 35.0f / ((float) displayMetrics.densityDpi);
        }

        @Override
        public int a(int i, int i2, int i3, int i4, int i5) {
            return i3 - i;
        }
    }
}
