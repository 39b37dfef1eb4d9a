/*
 * Shows the blend presets as a horizontal list, with an opacity slider and a back button.
 * BlendPresenter pushes the items, the selection updates, and the slider state into it. User input
 * flows the other way. Row clicks go through ItemSelectListener to selectItem. Slider drags become
 * ApplyOpacityTask runs on the GL thread. The back button asks the editor to show a new
 * BottomBarFragment.
 */
package app.editor.blend;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.BottomPanelEvent;
import app.event.core.Event;
import app.event.core.EventBus;
import app.studio.core.widget.SeekChangeListener;
import app.glitch.editor.ui.list.ItemSpacingDecoration;
import app.glitch.editor.ui.list.model.BaseItem;
import app.ui.bottombar.BottomBarFragment;

import com.norvero.glitchy.R;

import java.util.List;

public class BlendFragment extends moxy.MvpAppCompatFragment implements BlendView {
    public GlitchItemAdapter colorAdapter;
    public RecyclerView colorList;
    public BlendPresenter presenter;
    public SeekBar opacitySlider;

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.colors_bottom, container, false);
        this.colorList = (RecyclerView) v.findViewById(R.id.colorRV);
        this.opacitySlider = (SeekBar) v.findViewById(R.id.opacitySlider);
        Resources resources = getResources();
        // Spacing comes from three dimension resources: plain item space, expanded-group space and
        // folded-group space.
        this.colorList.addItemDecoration(new ItemSpacingDecoration(resources.getDimensionPixelSize(R.dimen.itemSpace), resources.getDimensionPixelSize(R.dimen.glitchyExpandItemSpace), resources.getDimensionPixelSize(R.dimen.glitchyFoldItemSpace)));
        this.opacitySlider.setOnSeekBarChangeListener(new SeekChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are applied, so setOpacitySliderValue never writes opacity back.
                if (fromUser) {
                    BlendPresenter presenter = BlendFragment.this.presenter;
                    // Opacity is the progress over max, for example 40 of 100 gives 0.4.
                    float opacity = ((float) progress) / ((float) BlendFragment.this.opacitySlider.getMax());
                    // The opacity is written on the GL thread and then a redraw is requested.
                    presenter.editor.runOnGlThread(new ApplyOpacityTask(presenter, opacity));
                    presenter.editor.glView.requestRender();
                }
            }
        });
        v.findViewById(R.id.backBtn).setOnClickListener(new BackClickListener(this));
        return v;
    }

    /**
     * colorAdapter stays null until this runs, so updateItem and refresh may only be called after
     * the presenter has sent its items.
     */
    public void setItems(List<BaseItem> items) {
        // The adapter and listener are rebuilt on every call.
        this.colorList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        BlendPresenter blendPresenter = this.presenter;
        this.colorAdapter = new GlitchItemAdapter(new ItemSelectListener(blendPresenter));
        this.colorList.setAdapter(this.colorAdapter);
        this.colorAdapter.setItems(items);
    }

    /**
     * Swaps the bottom panel back to a new BottomBarFragment through the editor's event handling.
     */
    public void onBackClick(View view) {
        this.presenter.editor.onEvent(new BottomPanelEvent(new BottomBarFragment()));
    }

    /**
     * Does the same as onBackClick, for the system back key.
     */
    public void handleBackPressed() {
        this.presenter.editor.onEvent(new BottomPanelEvent(new BottomBarFragment()));
    }

    public void updateItem(int position) {
        // A null payload rebinds the whole row at that position.
        this.colorAdapter.notifyItemRangeChanged(position, 1, null);
    }

    public void setOpacitySliderValue(float value) {
        // Example: value 0.4 and max 100 give progress 40; the int cast truncates.
        this.opacitySlider.setProgress((int) (value * ((float) this.opacitySlider.getMax())));
    }

    public void setOpacitySliderVisible(boolean visible) {
        this.opacitySlider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebinds every row, since a state change can move the selection between any two rows.
     */
    public void refresh() {
        this.colorAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards the event to the event bus with this fragment as the sender.
     */
    public void handleMsg(Event event) {
        EventBus.post(this, event);
    }
}
