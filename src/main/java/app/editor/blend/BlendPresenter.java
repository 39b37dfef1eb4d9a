/*
 * Keeps the blend preset list, the selected preset and the opacity slider in step with the brush
 * state's "blendEffect" settings. onFirstViewAttach builds one item per preset, marks the active
 * preset, and subscribes to session changes. onStateChanged reselects from each new state.
 * selectItem handles clicks by updating the two affected rows and applying the preset on the GL
 * thread. A preset's index field is used as its row position in items, so it must match the
 * preset's place in the renderer's list.
 */
package app.editor.blend;

import app.photo.core.StateNotifier;
import app.core.brush.BrushState;
import app.billing.EditorPresenter;
import app.di.module.ServiceComponent;
import render.effect.blend.BlendMode;
import render.effect.blend.BlendPreset;
import render.effect.blend.BlendSettings;
import app.glitch.editor.ui.list.model.BaseItem;
import app.glitch.editor.ui.list.model.ItemState;

import com.norvero.glitchy.App;

import java.util.ArrayList;
import java.util.List;

public class BlendPresenter extends moxy.MvpPresenter<BlendView> {
    /**
     * Re-read from the state's "blendEffect" entry on attach and on every state change.
     */
    public BlendSettings blendEffect;
    public EditorPresenter editor;
    public final StateNotifier.Listener listener = new BlendMessageListener(this);
    /**
     * Built once in onFirstViewAttach, in the same order as the renderer's presets.
     */
    public List<BaseItem> items;
    /**
     * Mirrors the settings' preset, or the first row's preset when none is set; its index locates
     * the selected row.
     */
    public BlendPreset selectedPreset;

    public BlendPresenter() {
        ServiceComponent component = (ServiceComponent) App.activityComponent;
        this.editor = component.getService();
    }

    /**
     * Needs selectedPreset already set by onFirstViewAttach() or onStateChanged.
     */
    public void selectItem(BaseItem adapterItem, int position) {
        BlendItem item = (BlendItem) adapterItem;
        // Clearing the old row before marking the new one keeps the selection correct when the
        // same row is clicked again, since the second write sets it back to true.
        int prevSelected = this.selectedPreset.index;
        ((BlendItem) this.items.get(prevSelected)).selected = false;
        this.selectedPreset = item.preset;
        ((BlendItem) this.items.get(position)).selected = true;
        // Both rows are rebound because their selected flags may have changed; for the same row,
        // it is rebound twice.
        getViewState().updateItem(prevSelected);
        getViewState().updateItem(position);
        // Here visibility follows the chosen mode, while onFirstViewAttach() and onStateChanged base
        // it on whether a preset is set.
        getViewState().setOpacitySliderVisible(this.selectedPreset.blendMode != BlendMode.NORMAL);
        // The preset is applied on the GL thread through SelectItemTask, and then a redraw is
        // requested.
        this.editor.runOnGlThread(new SelectItemTask(this, item));
        this.editor.glView.requestRender();
    }

    public void setPreset(BlendItem item) {
        this.blendEffect.setColorBlendPreset(item.preset);
    }

    /**
     * Runs on the GL thread from ApplyOpacityTask and writes the opacity as the alpha of the
     * settings' colour.
     */
    public void setOpacity(float opacity) {
        this.blendEffect.getColor().alpha = opacity;
    }

    /**
     * Called through BlendMessageListener for each session state change; it needs items built by
     * onFirstViewAttach.
     */
    public final void onStateChanged(BrushState state) {
        this.blendEffect = (BlendSettings) state.effects.get("blendEffect");
        // The row selected so far is cleared before the state's preset is marked.
        if (this.selectedPreset != null) {
            ((BlendItem) this.items.get(this.selectedPreset.index)).selected = false;
        }
        // With no preset set, the first row counts as selected and the slider is hidden; otherwise
        // the slider shows the colour's current alpha.
        if (this.blendEffect.getColorBlendPreset() == null) {
            this.selectedPreset = ((BlendItem) this.items.get(0)).preset;
            getViewState().setOpacitySliderVisible(false);
        } else {
            this.selectedPreset = this.blendEffect.getColorBlendPreset();
            getViewState().setOpacitySliderVisible(true);
            getViewState().setOpacitySliderValue(this.blendEffect.getColor().alpha);
        }
        ((BlendItem) this.items.get(this.selectedPreset.index)).selected = true;
        // A full refresh is used because the old and new selected rows can be anywhere in the
        // list.
        getViewState().refresh();
    }

    public void onFirstViewAttach() {
        this.blendEffect = (BlendSettings) this.editor.session.brushState.effects.get("blendEffect");
        this.items = new ArrayList();
        List<BlendPreset> presets = this.editor.blendRenderer.presets;
        // Example: presets NORMAL, A, B, C give last = 2, so A is START, B is MIDDLE and C is END
        // while NORMAL is NONE.
        int last = presets.size() - 2;
        int i = 0;
        // Non-normal presets form one group: the first is START, the last END, the rest MIDDLE
        for (BlendPreset preset : presets) {
            ItemState position;
            if (preset.blendMode == BlendMode.NORMAL) {
                position = ItemState.NONE;
            } else {
                position = i == 0 ? ItemState.START : i == last ? ItemState.END : ItemState.MIDDLE;
                i++;
            }
            this.items.add(new BlendItem(preset, position));
        }
        if (this.blendEffect.getColorBlendPreset() == null) {
            this.selectedPreset = ((BlendItem) this.items.get(0)).preset;
            getViewState().setOpacitySliderVisible(false);
        } else {
            this.selectedPreset = this.blendEffect.getColorBlendPreset();
            getViewState().setOpacitySliderVisible(true);
            getViewState().setOpacitySliderValue(this.blendEffect.getColor().alpha);
        }
        ((BlendItem) this.items.get(this.selectedPreset.index)).selected = true;
        // The items are sent only after the selected flag is set, so the first bind already shows
        // the selection.
        getViewState().setItems(this.items);
        // Subscribes only after the list is filled; onDestroy() removes the same listener.
        this.editor.session.addListener(this.listener);
    }

    /**
     * Removes the same listener instance added in onFirstViewAttach, so the session stops calling
     * this presenter.
     */
    public void onDestroy() {
        this.editor.session.listeners.remove(this.listener);
    }
}
