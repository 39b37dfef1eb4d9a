package app.glitch.list.ui;

import androidx.recyclerview.widget.LinearSmoothScroller;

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
import app.glitch.editor.ui.list.ItemSpacingDecoration;
import app.glitch.editor.ui.list.model.BaseItem;

import com.norvero.glitchy.R;

import java.util.List;

public class GlitchListFragment extends moxy.MvpAppCompatFragment implements TimelineView {

    public GlitchListPresenter presenter;
    public TimelineAdapter adapter;
    public RecyclerView recyclerView;
    public SeekBar slider;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.glitch_bottom, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.glitchRV);
        this.slider = (SeekBar) inflate.findViewById(R.id.timeSlider);
        Resources resources = getResources();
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
        adapter.notifyDataSetChanged();
    }

    /**
     * Collapses i2 rows starting at row i into a single row. For example, i=3 and i2=5 removes
     * rows 4 to 7 and rewrites row 3.
     */
    @Override
    public void replaceItemsWithItem(int i, int i2, BaseItem item) {
        TimelineAdapter listAdapter = adapter;
        int i3 = i + 1;
        int i4 = i2 - 1;
        listAdapter.items.subList(i3, i3 + i4).clear();
        listAdapter.notifyItemRangeRemoved(i3, i4);
        TimelineAdapter listAdapter2 = adapter;
        listAdapter2.items.set(i, item);
        listAdapter2.notifyItemRangeChanged(i, 1, null);
        // The scroll runs on its own thread because scrollToPositionWhenIdle spins until the
        // animator reports running.
        new Thread(new ScrollAfterIdleRunnable(this, i)).start();
    }

    /**
     * Expands row i into list: list[0] replaces row i and the rest are inserted after it, so list
     * must not be empty. For example, i=2 with 5 items inserts rows 3 to 6.
     */
    @Override
    public void replaceItemWithItems(int i, List<BaseItem> list) {
        TimelineAdapter listAdapter = adapter;
        int size = list.size();
        List<BaseItem> subList = list.subList(1, size);

        int i3 = i + 1;
        listAdapter.items.addAll(i3, subList);
        listAdapter.notifyItemRangeInserted(i3, subList.size());
        TimelineAdapter listAdapter2 = adapter;
        listAdapter2.items.set(i, list.get(0));
        listAdapter2.notifyItemRangeChanged(i, 1, null);
        new Thread(new DelayedScrollRunnable(this, i)).start();
    }

    @Override
    public void handleMsg(Event newEvent) {
        presenter.handleMsg(newEvent);
    }

    @Override
    public void setItems(List<BaseItem> list) {
        // Each call builds a new layout manager and adapter. refresh, updateItem and the replace
        // methods use adapter, so setItems must run before any of them.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        GlitchListPresenter presenter2 = this.presenter;
        ItemClickBridge clickBridge = new ItemClickBridge(presenter2);
        TimelineAdapter listAdapter = new TimelineAdapter(clickBridge);
        this.adapter = listAdapter;
        this.recyclerView.setAdapter(listAdapter);
        this.adapter.setItems(list);
    }

    @Override
    public void setTimeSliderValue(float f) {
        // This is the inverse of the drag scaling, and the cast truncates; 0.5 with max 100 gives
        // 50.
        this.slider.setProgress((int) (f * ((float) this.slider.getMax())));
    }

    public void onBackButtonClick(View view) {
        this.presenter.session.onEvent(new BottomPanelEvent(new BottomBarFragment()));
    }

    @Override
    public void setTimeSliderVisible(boolean z) {
        // GONE rather than INVISIBLE, so the hidden slider takes no layout space.
        this.slider.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleBackPressed() {
        this.presenter.session.onEvent(new BottomPanelEvent(new BottomBarFragment()));
    }

    @Override
    public void refreshItem(int i) {
        adapter.notifyItemRangeChanged(i, 1, null);
    }

    public void scrollToPositionAfterAnimation(int i) {
        LinearSmoothScroller scroller = new ListSmoothScroller(requireContext());
        scroller.setTargetPosition(i);
        this.recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }

    public void scrollToPositionSmooth(int i) {
        LinearSmoothScroller scroller = new ListSmoothScroller(this.requireContext());
        scroller.setTargetPosition(i);
        recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }

    // Busy-waits until the item animator reports running, then scrolls once its animations finish.
    public void scrollToPositionAfterIdle(int i) {
        while (!this.recyclerView.getItemAnimator().isRunning()) {
        }
        this.recyclerView.getItemAnimator().isRunning(new ScrollAfterAnimationListener(this, i));
    }

    // Busy-waits until the item animator reports running, then scrolls once its animations finish.
    public void scrollToPositionWhenIdle(int i) {
        while (!this.recyclerView.getItemAnimator().isRunning()) {
        }
        this.recyclerView.getItemAnimator().isRunning(new ScrollToPositionListener(this, i));
    }

    public class ListSmoothScroller extends LinearSmoothScroller {
        public ListSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // This is 35 divided by densityDpi; for example, 400 dpi gives 0.0875.
            return 35.0f / ((float) displayMetrics.densityDpi);
        }

        @Override
        public int calculateDtToFit(int i, int i2, int i3, int i4, int i5) {
            return i3 - i;
        }
    }
}
