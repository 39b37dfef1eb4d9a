/*
 * Drives the glitch list: it builds one collapsible group of timeline items per glitch type from
 * the renderer's entries, keeps the selected item in step with the glitch settings in the brush
 * state, and tells the view which rows to rebuild. Taps arrive through onItemClick, where item
 * taps select, deselect or open the subscription overlay, and group and fold rows expand or
 * collapse a type. Settings changes go to the GL thread as queued runnables, and state changes
 * come back through the listener to onEffectChanged. onFirstViewAttach must run first, since it
 * fills itemsByType and sets the settings reference that later calls read.
 */
package app.glitch.list.ui;

import app.photo.core.StateNotifier;
import app.event.core.Event;
import app.event.core.EventBus;
import app.event.core.EventListener;
import app.core.brush.BrushState;
import app.billing.BillingManager;
import app.billing.EditorPresenter;
import app.di.module.ServiceComponent;
import app.glitch.effect.GlitchEffectPass;
import app.glitch.effect.GlitchEffectSettings;
import app.glitch.effect.GlitchEntry;
import app.glitch.effect.GlitchType;
import app.ui.timeline.model.ExpandableGroup;
import app.ui.timeline.model.FoldableGroup;
import app.store.subscription.SubscriptionFragment;
import app.glitch.editor.ui.list.model.BaseItem;
import app.glitch.editor.ui.list.model.GroupItem;
import app.glitch.editor.ui.list.model.ItemState;
import app.ui.timeline.model.TimelineItem;

import com.norvero.glitchy.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GlitchListPresenter extends moxy.MvpPresenter<TimelineView> implements EventListener {

    /**
     * Created once in the constructor, so onDestroy removes the same instance that
     * onFirstViewAttach adds.
     */
    public final StateNotifier.Listener effectListener;
    /**
     * Settings object stored under the key glitchEffect in the brush state; each new state
     * replaces it in onEffectChanged.
     */
    public GlitchEffectSettings glitchEffect;
    /**
     * The row currently marked selected, or null; the slider is shown only while this is set.
     */
    public TimelineItem selectedItem;
    /**
     * Per glitch type, the items built in onFirstViewAttach in the renderer's entry order; the
     * ORDINAL setting is used as an index into these lists.
     */
    public Map<GlitchType, List<TimelineItem>> itemsByType;
    /**
     * Types whose group is expanded: added when a group row is tapped and removed when its fold
     * row is tapped. Row positions depend on this set.
     */
    public Set<GlitchType> selectedTypes;
    public EditorPresenter session;

    public GlitchListPresenter() {
        this.effectListener = new EffectChangeListener(this);
        this.itemsByType = new HashMap<>();
        this.selectedItem = null;
        this.selectedTypes = new HashSet<>();
        // Takes the editor session from the app's activity component; it supplies the GL thread,
        // render view, navigator and state store used below.
        this.session = ((ServiceComponent) App.activityComponent).getService();
    }

    @Override
    public void handleMsg(Event eventVar) {
        // For an unlock_all event, clears the flag on every entry of every type, so taps on them
        // select instead of opening the subscription overlay, then redraws all rows.
        if (eventVar.name == "unlock_all") {
            GlitchEffectPass blendFilterLayerPresenter = session.glitchRenderer;
            for (GlitchType type : blendFilterLayerPresenter.entriesBySet.keySet()) {
                for (GlitchEntry blendFilterEntry : blendFilterLayerPresenter.entriesBySet.get(type)) {
                    blendFilterEntry.flagged = false;
                }
            }
            getViewState().refresh();
        }
    }

    public void onItemClick(BaseItem item2, int position) {
        // Dispatches on the row kind's ordinal: 1 is a single effect item, 0 a collapsed group row
        // and 2 the fold row that follows an expanded group's items.
        switch (item2.getType().ordinal()) {
            case 1:
                TimelineItem item = (TimelineItem) item2;
                // Flagged items open the subscription overlay and leave the selection unchanged.
                if (item.info.flagged) {
                    this.session.navigator.setOverlay(new SubscriptionFragment());
                } else if (this.selectedItem != item) {
                    if (this.selectedItem != null) {
                        // Adapter position of the previous item: its group index, the sizes of expanded
                        // groups before it and its index inside its own group.
                        int index = selectedItem.info.ordinal;
                        int previousPosition = selectedItem.info.set.ordinal();
                        for (GlitchType type : selectedTypes) {
                            if (type.ordinal() < selectedItem.info.set.ordinal()) {
                                previousPosition += itemsByType.get(type).size();
                            }
                        }
                        // For example, with type 0 expanded to 5 items, index 2 of type 1 gives 1
                        // + 5 + 2 = 8: rows 0 to 4 hold type 0, row 5 its fold row, and type 1
                        // starts at row 6.
                        previousPosition += index;

                        this.selectedItem.selected = false;
                        // A collapsed type shows no rows for its items, so then no row is
                        // refreshed.
                        if (selectedTypes.contains(glitchEffect.getSet())) {
                            getViewState().refreshItem(previousPosition);
                        }
                    }

                    // Selects the new row, shows the slider at the item's stored gain, and queues
                    // applyCurrentEffect on the GL thread before requesting a render.
                    this.selectedItem = item;
                    item.selected = true;
                    getViewState().refreshItem(position);
                    getViewState().setTimeSliderValue(item.info.gain);
                    getViewState().setTimeSliderVisible(true);
                    session.runOnGlThread(new ApplyEffectRunnable(this));
                    session.glView.requestRender();
                } else {
                    // A second tap on the selected item clears the selection, hides the slider and
                    // queues resetEffect.
                    item.selected = false;
                    this.selectedItem = null;
                    getViewState().refreshItem(position);
                    getViewState().setTimeSliderVisible(false);
                    session.runOnGlThread(new ResetEffectRunnable(this));
                    session.glView.requestRender();
                }
                return;
            case 0:
                GroupItem expandableGroup = (ExpandableGroup) item2;
                FoldableGroup foldableGroup = new FoldableGroup(expandableGroup.items);

                // The expanded block is the group's items followed by a fold row, and the view
                // puts the first item in the group's row. For example, a group at row 2 with 4
                // items fills rows 2 to 5, and the fold row lands at row 6.
                List<BaseItem> expandedRows = new ArrayList<>(expandableGroup.items);
                // The type is taken from the group's first item, so the group must not be empty.
                this.selectedTypes.add(((TimelineItem) expandableGroup.items.get(0)).info.set);
                expandedRows.add(foldableGroup);

                getViewState().replaceItemWithItems(position, expandedRows);
                return;
            case 2:
                GroupItem expandedGroup = (FoldableGroup) item2;
                ExpandableGroup collapsedGroup = new ExpandableGroup(expandedGroup.items);
                int groupSize = expandedGroup.items.size();
                this.selectedTypes.remove(((TimelineItem) expandedGroup.items.get(0)).info.set);
                // The fold row follows the group's items, so the block starts at position - groupSize
                // and spans groupSize + 1 rows. For example, a fold at row 8 with 4 items replaces
                // rows 4 to 8.
                getViewState().replaceItemsWithItem(position - groupSize, groupSize + 1, collapsedGroup);
                return;
        }
    }

    public final void onEffectChanged(BrushState state) {
        // Re-reads the settings from the new state and clears the old selection; the selection is
        // then rebuilt from the set and ORDINAL values.
        this.glitchEffect = (GlitchEffectSettings) state.effects.get("glitchEffect");
        TimelineItem previousItem = this.selectedItem;
        if (previousItem != null) {
            previousItem.selected = false;
        }
        if (glitchEffect.getParams() != null) {
            List<TimelineItem> typeItems = itemsByType.get(glitchEffect.getSet());
            // ORDINAL indexes the list built in onFirstViewAttach() for that set, so it must be below that list's
            // size.
            this.selectedItem = typeItems.get((Integer) this.glitchEffect.getValue(GlitchEffectSettings.SettingKey.ORDINAL));
            this.selectedItem.selected = true;
            getViewState().setTimeSliderValue(glitchEffect.getTime());
            getViewState().setTimeSliderVisible(true);
        } else {
            this.selectedItem = null;
            getViewState().setTimeSliderVisible(false);
        }
        // A full refresh, since the old and new selected rows can be anywhere in the list.
        getViewState().refresh();
    }

    @Override
    public void onDestroy() {
        // Pairs with the addListener call at the end of onFirstViewAttach().
        this.session.session.listeners.remove(this.effectListener);
    }

    @Override
    public void onFirstViewAttach() {
        // The initial settings come straight from the session's current brush state.
        this.glitchEffect = (GlitchEffectSettings) this.session.session.brushState.effects.get("glitchEffect");
        ArrayList<BaseItem> groups = new ArrayList<>();
        GlitchEffectPass blendFilterLayerPresenter = ((ServiceComponent) App.activityComponent).getService().glitchRenderer;
        BillingManager premium = this.session.overlay;
        // One cover index per type, by ordinal. Its length must equal the number of GlitchType
        // values, or the lookup throws.
        int[] coverIndices = {1, 4, 13};
        for (GlitchType type : GlitchType.values()) {
            ArrayList<TimelineItem> typeItems = new ArrayList<>();
            List<GlitchEntry> list = blendFilterLayerPresenter.entriesBySet.get(type);
            int lastIndex = list.size() - 1;
            int index = 0;
            for (GlitchEntry blendFilterEntry : list) {
                // An entry stays flagged only if it was flagged and premium.restore() returns
                // false; because of the short-circuit, restore() is called only for flagged
                // entries.
                blendFilterEntry.flagged = blendFilterEntry.flagged && !premium.restore();
                int nextIndex = index + 1;
                typeItems.add(new TimelineItem(blendFilterEntry,
                        index == 0 ? ItemState.START : index == lastIndex ? ItemState.END : ItemState.MIDDLE, index));
                index = nextIndex;
            }
            this.itemsByType.put(type, typeItems);
            ExpandableGroup group = new ExpandableGroup(typeItems);
            group.currentIndex = coverIndices[type.ordinal()];
            groups.add(group);
        }
        // Restores the saved selection with the same set and ORDINAL lookup as onEffectChanged.
        if (this.glitchEffect.getParams() != null) {
            List<TimelineItem> selectedTypeItems = this.itemsByType.get(this.glitchEffect.getSet());
            this.selectedItem = selectedTypeItems.get((Integer) glitchEffect.getValue(GlitchEffectSettings.SettingKey.ORDINAL));
            this.selectedItem.selected = true;
            getViewState().setTimeSliderVisible(true);
        } else {
            getViewState().setTimeSliderVisible(false);
        }
        // The slider value comes from the settings' time, whether or not the slider is shown.
        getViewState().setTimeSliderValue(this.glitchEffect.getTime());
        getViewState().setItems(groups);
        // Registered last, after itemsByType and the adapter exist, because onEffectChanged reads
        // the former and its refresh uses the latter.
        this.session.session.addListener(this.effectListener);
    }

    @Override
    public void handleBackPressed() {
        EventBus.register(this);
    }

    /**
     * Writes a time straight into the settings; applyCurrentEffect takes time from the selected
     * entry's gain instead.
     */
    public void setTime(float time) {
        this.glitchEffect.setTime(time);
    }

    /**
     * Runs on the GL thread. A second tap may have cleared selectedItem before the queued task
     * runs; then nothing is applied, and the reset task queued by that tap follows.
     */
    public void applyCurrentEffect() {
        TimelineItem item = this.selectedItem;
        if (item == null) {
            return;
        }
        GlitchEntry blendFilterEntry = item.info;
        // Copies the selected entry's set, number, ordinal, params and gain into the settings;
        // non-null params are what onEffectChanged reads as a selected effect.
        this.glitchEffect.setSet(blendFilterEntry.set);
        this.glitchEffect.setNumber(blendFilterEntry.number);
        this.glitchEffect.setOrdinal(blendFilterEntry.ordinal);
        this.glitchEffect.setParams(blendFilterEntry.params);
        this.glitchEffect.setTime(blendFilterEntry.gain);
    }

    public void resetEffect() {
        // onEffectChanged and onFirstViewAttach() treat null params as no effect selected.
        this.glitchEffect.setParams(null);
    }
}
