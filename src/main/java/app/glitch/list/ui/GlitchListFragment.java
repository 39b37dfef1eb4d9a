/*
 * Shows the glitch effects as a horizontal list of groups with a time slider, and carries out the
 * view commands the presenter sends through TimelineView. Row taps reach the presenter through
 * ItemClickBridge, while slider drags write the selected item's gain and queue it on the GL
 * thread. Expanding or collapsing a group swaps rows in the adapter's list; then a new thread
 * waits for the item animator and smooth-scrolls the changed row to the list's start edge.
 * onCreateView must run before any view command, and setItems before any command that uses the
 * adapter.
 */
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

    /**
     * Handles taps, slider drags and back actions; this class reads the presenter's session and
     * selectedItem fields directly.
     */
    public GlitchListPresenter presenter;
    public TimelineAdapter adapter;
    public RecyclerView recyclerView;
    public SeekBar slider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.glitch_bottom, container, false);
        this.recyclerView = view.findViewById(R.id.glitchRV);
        this.slider = view.findViewById(R.id.timeSlider);
        Resources resources = getResources();
        this.recyclerView.addItemDecoration(new ItemSpacingDecoration(resources.getDimensionPixelSize(R.dimen.itemSpace), resources.getDimensionPixelSize(R.dimen.glitchyExpandItemSpace), resources.getDimensionPixelSize(R.dimen.glitchyFoldItemSpace)));
        // Only user drags (fromUser true) reach the effect. setTimeSliderValue calls setProgress,
        // which would otherwise echo the value back into the effect.
        this.slider.setOnSeekBarChangeListener(new SeekChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Converts progress to a 0 to 1 gain; with a max of 100, progress 25 gives
                    // 0.25. The presenter shows the slider only while it has a selected item, so
                    // selectedItem is set during a drag.
                    float gain = ((float) progress) / ((float) slider.getMax());
                    // The gain is stored on the item, so a later tap on it restores the slider
                    // from item.info.gain; it then goes to the GL thread, followed by a render
                    // request.
                    presenter.selectedItem.info.gain = gain;
                    presenter.session.runOnGlThread(new ApplyTimeRunnable(presenter, gain));
                    presenter.session.glView.requestRender();
                }
            }
        });

        view.findViewById(R.id.backBtn).setOnClickListener(new BackButtonClickListener(this));

        return view;
    }

    @Override
    public void refresh() {
        // Rebinds every row, for changes such as flags or selection that can touch rows anywhere
        // in the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Collapses count rows starting at row position into a single row. For example, position=3
     * and count=5 removes rows 4 to 7 and rewrites row 3.
     */
    @Override
    public void replaceItemsWithItem(int position, int count, BaseItem item) {
        TimelineAdapter listAdapter = adapter;
        // Rows after the kept row are removed before that row is rewritten, so position stays
        // valid; a count of 1 removes nothing.
        int firstRemoved = position + 1;
        int removedCount = count - 1;
        listAdapter.items.subList(firstRemoved, firstRemoved + removedCount).clear();
        listAdapter.notifyItemRangeRemoved(firstRemoved, removedCount);
        TimelineAdapter listAdapter2 = adapter;
        listAdapter2.items.set(position, item);
        listAdapter2.notifyItemRangeChanged(position, 1, null);
        // The scroll is deferred on a new thread: ScrollAfterIdleRunnable runs
        // scrollToPositionWhenIdle, which waits for the animator and then smooth-scrolls position
        // to the start edge.
        new Thread(new ScrollAfterIdleRunnable(this, position)).start();
    }

    /**
     * Expands row position into items: items[0] replaces row position and the rest are inserted
     * after it, so items must not be empty. For example, position=2 with 5 items inserts rows 3 to 6.
     */
    @Override
    public void replaceItemWithItems(int position, List<BaseItem> items) {
        TimelineAdapter listAdapter = adapter;
        int size = items.size();
        // subList(1, size) is empty for a one-item list, so then only row position is rewritten.
        List<BaseItem> inserted = items.subList(1, size);

        int firstInserted = position + 1;
        // Inserting after position first leaves position's index unchanged for the set that
        // follows.
        listAdapter.items.addAll(firstInserted, inserted);
        listAdapter.notifyItemRangeInserted(firstInserted, inserted.size());
        TimelineAdapter listAdapter2 = adapter;
        listAdapter2.items.set(position, items.get(0));
        listAdapter2.notifyItemRangeChanged(position, 1, null);
        // Same deferred scroll as in replaceItemsWithItem, through DelayedScrollRunnable and
        // scrollToPositionAfterIdle.
        new Thread(new DelayedScrollRunnable(this, position)).start();
    }

    @Override
    public void handleMsg(Event newEvent) {
        presenter.handleMsg(newEvent);
    }

    @Override
    public void setItems(List<BaseItem> items) {
        // Each call builds a new layout manager and adapter. refresh, refreshItem and the replace
        // methods use adapter, so setItems must run before any of them.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        ItemClickBridge clickBridge = new ItemClickBridge(presenter);
        TimelineAdapter listAdapter = new TimelineAdapter(clickBridge);
        this.adapter = listAdapter;
        this.recyclerView.setAdapter(listAdapter);
        this.adapter.setItems(items);
    }

    @Override
    public void setTimeSliderValue(float value) {
        // Inverse of the drag conversion, truncated by the cast: a value of 0.257 with a max of
        // 100 gives progress 25.
        this.slider.setProgress((int) (value * ((float) this.slider.getMax())));
    }

    public void onBackButtonClick(View view) {
        // Both back paths post the same BottomPanelEvent carrying a new BottomBarFragment to the
        // session.
        this.presenter.session.onEvent(new BottomPanelEvent(new BottomBarFragment()));
    }

    @Override
    public void setTimeSliderVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the slider takes no space while no item is selected.
        this.slider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleBackPressed() {
        this.presenter.session.onEvent(new BottomPanelEvent(new BottomBarFragment()));
    }

    @Override
    public void refreshItem(int position) {
        // The null payload makes the adapter rebind the whole row.
        adapter.notifyItemRangeChanged(position, 1, null);
    }

    public void scrollToPositionAfterAnimation(int position) {
        // Scrolls so that row position ends flush with the list's start edge, using the scroller
        // defined below; the layout manager must already have been set by setItems.
        LinearSmoothScroller scroller = new ListSmoothScroller(requireContext());
        scroller.setTargetPosition(position);
        this.recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }

    public void scrollToPositionSmooth(int position) {
        LinearSmoothScroller scroller = new ListSmoothScroller(this.requireContext());
        scroller.setTargetPosition(position);
        recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }

    // Busy-waits until the item animator reports running, then scrolls once its animations finish.
    public void scrollToPositionAfterIdle(int position) {
        while (!this.recyclerView.getItemAnimator().isRunning()) {
        }
        // ItemAnimator.isRunning(listener) calls the listener once the running animations finish;
        // ScrollAfterAnimationListener then calls scrollToPositionAfterAnimation.
        this.recyclerView.getItemAnimator().isRunning(new ScrollAfterAnimationListener(this, position));
    }

    // Busy-waits until the item animator reports running, then scrolls once its animations finish.
    public void scrollToPositionWhenIdle(int position) {
        while (!this.recyclerView.getItemAnimator().isRunning()) {
        }
        // The same wait as above, but ScrollToPositionListener finishes with
        // scrollToPositionSmooth.
        this.recyclerView.getItemAnimator().isRunning(new ScrollToPositionListener(this, position));
    }

    /**
     * LinearSmoothScroller with a fixed speed that always aligns the target row's start with the
     * list's start.
     */
    public class ListSmoothScroller extends LinearSmoothScroller {
        public ListSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, so one inch takes 35 ms at any density; at 420 dpi that is
            // about 0.083 ms per pixel.
            return 35.0f / ((float) displayMetrics.densityDpi);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference and moves the view's start onto the box start; a view
            // starting at 600 with the box starting at 0 gives -600.
            return boxStart - viewStart;
        }
    }
}
