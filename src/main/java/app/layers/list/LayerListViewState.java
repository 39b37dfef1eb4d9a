/*
 * Wraps each call in a Command and lets Moxy's strategies decide what is queued: kept calls use
 * AddToEndSingleTagStrategy, with one entry per tag, and the rest use SkipStrategy. Calls reach
 * every attached view at once, and Moxy replays the queue to views that attach later.
 */
package app.layers.list;

import java.util.List;
import java.util.function.Consumer;

import app.core.brush.BrushState;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Keeps whether the list is shown (and the add menu) for a view that attaches later; the other
 * calls reach only the views attached now.
 */
public class LayerListViewState extends MvpViewState<LayerListUi> implements LayerListUi {

    @Override
    public void showLayers(List<BrushState> layers) {
        // showLayers and clear share the tag visibility, so only the later of the two is replayed:
        // showLayers followed by clear leaves only clear.
        apply("visibility", true, view -> view.showLayers(layers));
    }

    @Override
    public void clear() {
        apply("visibility", true, LayerListUi::clear);
    }

    @Override
    public void notifyLayersChanged() {
        apply("notifyLayersChanged", false, LayerListUi::notifyLayersChanged);
    }

    @Override
    public void addLayer(BrushState layer, int position) {
        apply("addLayer", false, view -> view.addLayer(layer, position));
    }

    @Override
    public void removeLayer(int position) {
        apply("removeLayer", false, view -> view.removeLayer(position));
    }

    @Override
    public void changeLayer(int position) {
        apply("changeLayer", false, view -> view.changeLayer(position));
    }

    @Override
    public void rebindLayer(int position) {
        apply("rebindLayer", false, view -> view.rebindLayer(position));
    }

    @Override
    public void showContextMenu(int position) {
        apply("showContextMenu", false, view -> view.showContextMenu(position));
    }

    @Override
    public void hideMenu() {
        apply("hideMenu", false, LayerListUi::hideMenu);
    }

    @Override
    public void setAddMenuVisible(boolean visible) {
        // Kept under its own tag, so a late view gets the last value passed, e.g. false after
        // hideMenus.
        apply("setAddMenuVisible", true, view -> view.setAddMenuVisible(visible));
    }

    @Override
    public void startDrag(int position) {
        apply("startDrag", false, view -> view.startDrag(position));
    }

    @Override
    public void registerEvents() {
        apply("registerEvents", false, LayerListUi::registerEvents);
    }

    /**
     * beforeApply queues the command under its strategy even with no view attached; afterApply
     * runs only once the call has reached the attached views.
     */
    public final void apply(String tag, boolean keep, Consumer<LayerListUi> call) {
        Command command = new Command(tag, keep, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LayerListUi view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    public static class Command extends ViewCommand<LayerListUi> {
        public final Consumer<LayerListUi> call;

        public Command(String tag, boolean keep, Consumer<LayerListUi> call) {
            super(tag, keep ? AddToEndSingleTagStrategy.class : SkipStrategy.class);
            this.call = call;
        }

        @Override
        public void apply(LayerListUi view) {
            // Used when Moxy replays a queued command to a view that attaches later.
            call.accept(view);
        }
    }
}
