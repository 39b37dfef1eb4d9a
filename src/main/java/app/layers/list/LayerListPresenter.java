/*
 * Turns list events and row callbacks into edits of editor.session.brushStates, keeping row n on
 * layer n. Edits that touch textures run on the GL thread, either directly or as tasks committed
 * through layerEditor. They then post their row updates to the main thread through the view state.
 * The main thread sets menuPosition on a tap or long press, and GL tasks read it when they run.
 */
package app.layers.list;

import android.os.Bundle;

import com.norvero.glitchy.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.billing.EditorPresenter;
import app.billing.SessionIndexAction;
import app.billing.ScreenNavigator;
import app.core.BaseApplication;
import app.core.DefaultImageLoader;
import app.core.brush.BrushState;
import app.core.brush.ImageCanvas;
import app.core.di.AppComponent;
import app.core.image.BrushPoint;
import app.di.module.ServiceComponent;
import app.effect.EffectState;
import app.event.core.Event;
import app.event.core.EventListener;
import app.picker.PickerSection;
import moxy.MvpPresenter;

/**
 * Layer list logic: one row per layer of the session (bottom layer first). Changes to the layers
 * run as tasks on the GL thread; the rows follow on the main thread.
 */
public class LayerListPresenter extends MvpPresenter<LayerListUi> implements LayerRowListener, EventListener {

    /**
     * Taken at construction, so App.activityComponent must already be a ServiceComponent when the
     * presenter is made; otherwise the cast throws.
     */
    public EditorPresenter editor = ((ServiceComponent) App.activityComponent).getService();
    public ScreenNavigator screenHost = editor.navigator;
    public LayerEditor layerEditor = new LayerEditor(editor);
    public DefaultImageLoader imageLoader = (DefaultImageLoader) ((AppComponent) BaseApplication.component).subcomponent().imageLoader();
    public boolean addMenuShown;
    /**
     * Row of the open context menu.
     */
    public int menuPosition;

    @Override
    public void onEvent(Event event) {
        switch (event.name) {
            case "showLayerList":
                // Thumbnails load first on the GL thread, and only then does the main thread get
                // the rows, as a copy so the view never holds the list the GL thread edits.
                editor.runOnGlThread(() -> {
                    loadThumbnails();
                    editor.runOnMainThread(() -> getViewState().showLayers(new ArrayList<>(editor.session.brushStates)));
                });
                break;
            case "hideLayerList":
                hideMenus();
                getViewState().clear();
                break;
            case "updateLayerItems":
                editor.runOnGlThread(() -> {
                    loadThumbnails();
                    editor.runOnMainThread(() -> getViewState().notifyLayersChanged());
                });
                break;
            default:
                break;
        }
    }

    /**
     * GL thread.
     */
    public final void loadThumbnails() {
        // Walks the live session list, so it must run on the GL thread, where that list is edited.
        for (BrushState layer : editor.session.brushStates) {
            imageLoader.load(editor.session, layer);
        }
    }

    public Bundle argsFor(PickerSection section) {
        Bundle args = new Bundle();
        args.putString(PickerSection.KEY, section.name());
        return args;
    }

    public void hideMenus() {
        addMenuShown = false;
        getViewState().hideMenu();
        getViewState().setAddMenuVisible(false);
    }

    /**
     * A tap selects the row's layer; a tap on the selected layer shows or hides it.
     */
    @Override
    public void toggleVisibility(int position) {
        BrushState layer = editor.session.brushStates.get(position);
        if (layer.active) {
            // Stored before enqueue because ToggleVisibilityTask reads menuPosition only when it
            // runs.
            menuPosition = position;
            layerEditor.enqueue(new ToggleVisibilityTask(this));
        } else {
            layerEditor.enqueue(new SessionIndexAction(editor.session, position)::execute);
            editor.runOnMainThread(() -> getViewState().notifyLayersChanged());
        }
        layerEditor.commit();
    }

    @Override
    public void openContextMenu(int position) {
        menuPosition = position;
        // The long press both opens the menu and starts the drag, since LayerTouchCallback turns
        // off its own long-press drag.
        getViewState().showContextMenu(position);
        getViewState().startDrag(position);
    }

    @Override
    public void moveLayer(int fromPosition, int toPosition) {
        List<BrushState> layers = editor.session.brushStates;
        // Called from the adapter for each drag step, outside the GL task queue; it mirrors
        // moveItem so row n still names layer n.
        layers.add(toPosition, layers.remove(fromPosition));
    }

    @Override
    public void refresh() {
        editor.session.refresh();
        editor.requestRender();
    }

    /**
     * GL thread: a copy of the menu's layer, with copies of its effects, goes above it.
     */
    public void cloneLayer() {
        // Only ImageCanvas layers can be cloned; any other BrushState makes this cast throw.
        ImageCanvas source = (ImageCanvas) editor.session.brushStates.get(menuPosition);
        ImageCanvas copy = new ImageCanvas(editor.session.effectRegistry, source.width, source.height);
        copy.framebuffer.blitFrom(source.framebuffer);
        copy.canvasWidth = source.canvasWidth;
        copy.canvasHeight = source.canvasHeight;
        copy.hasTransform = source.hasTransform;
        copy.visible = source.visible;
        // A new BrushPoint, so moving the copy leaves the source in place; rotation is not among
        // the three constructor arguments used here, so it is copied separately.
        copy.transform = new BrushPoint(source.transform.x, source.transform.y, source.transform.scale);
        copy.transform.rotation = source.transform.rotation;
        for (Map.Entry<String, EffectState> entry : source.effects.entrySet()) {
            EffectState state = entry.getValue().copy();
            state.input = copy;
            copy.effects.put(entry.getKey(), state);
        }
        // The list is bottom first, so index plus one is just above the source: cloning at 2 puts
        // the copy at 3 and shifts the later layers up by one.
        int position = menuPosition + 1;
        editor.session.brushStates.add(position, copy);
        editor.session.select(copy);
        imageLoader.load(editor.session, copy);
        editor.session.refresh();
        editor.runOnMainThread(() -> {
            getViewState().addLayer(copy, position);
            getViewState().notifyLayersChanged();
        });
    }

    /**
     * GL thread: the last layer stays.
     */
    public void deleteLayer() {
        List<BrushState> layers = editor.session.brushStates;
        // With one layer left, nothing happens, not even a row update.
        if (layers.size() < 2) {
            return;
        }
        int position = menuPosition;
        BrushState removed = layers.remove(position);
        editor.session.effectCache.remove(removed);
        if (removed.active) {
            // A removed current layer hands the selection to the layer below it. Deleting 2 of [A,
            // B, C] selects B, and deleting 0 of [A, B] selects B at max(-1, 0) = 0.
            editor.session.select(layers.get(Math.max(position - 1, 0)));
        }
        removed.release();
        editor.session.refresh();
        editor.runOnMainThread(() -> {
            getViewState().removeLayer(position);
            getViewState().notifyLayersChanged();
        });
    }

    /**
     * GL thread.
     */
    public void toggleLayerVisibility() {
        int position = menuPosition;
        BrushState layer = editor.session.brushStates.get(position);
        // XOR with true flips the flag.
        layer.visible ^= true;
        editor.runOnMainThread(() -> getViewState().changeLayer(position));
    }

    /**
     * GL thread: the menu's layer and the one below become one canvas-sized layer.
     */
    public void unionLayers() {
        int position = menuPosition;
        if (position < 1) {
            return;
        }
        List<BrushState> layers = editor.session.brushStates;
        BrushState below = layers.get(position - 1);
        BrushState above = layers.get(position);
        // Sized to the session, not to either source, and centred at scale 1: a 1080 by 1920
        // session gives a transform at (540, 960).
        ImageCanvas merged = new ImageCanvas(editor.session.effectRegistry, editor.session.width, editor.session.height);
        merged.transform = new BrushPoint(editor.session.width / 2f, editor.session.height / 2f, 1f);
        merged.framebuffer.clear(0f, 0f, 0f, 0f);
        // Below is drawn first so that above paints over it; hidden layers are skipped but still
        // removed.
        for (BrushState layer : new BrushState[]{below, above}) {
            if (layer.visible) {
                editor.session.drawFrame(merged, null, layer, layer.transform, null);
            }
            // Removing by reference avoids index shifts: once below at position - 1 is gone, above
            // has moved down to position - 1.
            layers.remove(layer);
            editor.session.effectCache.remove(layer);
            layer.release();
        }
        layers.add(position - 1, merged);
        editor.addDefaultEffects(merged);
        editor.session.select(merged);
        imageLoader.load(editor.session, merged);
        editor.session.refresh();
        editor.runOnMainThread(() -> {
            // The higher row is removed first, so position - 1 still names the lower source row.
            getViewState().removeLayer(position);
            getViewState().removeLayer(position - 1);
            getViewState().addLayer(merged, position - 1);
            getViewState().notifyLayersChanged();
        });
    }
}
