/*
 * Hosts the layer list: builds the RecyclerView and two popups (per-layer actions and add-layer
 * choices), wires each button to a small listener class that calls back into a method here, and
 * carries out the LayerListUi commands. User actions go to the presenter, which either navigates
 * to another screen or enqueues a task on its layerEditor and commits it. The presenter then
 * drives the list through showLayers, addLayer, removeLayer, changeLayer and clear. The view stays
 * invisible from onCreateView until the first showLayers call, and again after clear.
 */
package app.layers.list;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.core.screen.DiscoverAction;
import app.event.core.Event;
import app.event.core.EventBus;
import app.event.core.EventListener;
import app.core.brush.BrushState;
import app.picker.PickerSection;
import moxy.MvpAppCompatFragment;

import java.util.List;

public class LayerListFragment extends MvpAppCompatFragment implements LayerListUi, EventListener {
    /**
     * Null until showLayers and again after clear; the notify-style methods below do nothing while
     * it is null.
     */
    public LayerListAdapter adapter;
    public RecyclerView recyclerView;
    public View layerItemContextMenu;
    /**
     * Full-frame tap catcher behind whichever popup is open; both setMenuVisible and
     * setAddMenuVisible change it, so the later call decides its visibility.
     */
    public View cancelContextMenuFrame;
    public View layerItemContextMenuArrow;
    public View addBtnContextMenu;
    public View addBtnContextMenuArrow;
    public View addLayerButton;
    /**
     * Replaced on every showLayers call, with the previous helper detached first.
     */
    public ItemTouchHelper itemTouchHelper;
    /**
     * Set from the arguments in onCreate(). onCreateView() reads it while building the view, so it
     * only takes effect if onCreate() has already run.
     */
    public boolean showTextButton = false;
    /**
     * Injected through LayerListFragment$$PresentersBinder, and read by every click handler below.
     */
    public LayerListPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layer_list, container, false);
        recyclerView = view.findViewById(R.id.layersRV);
        recyclerView.addItemDecoration(new LayerSpacingDecoration());

        // setup context menu
        layerItemContextMenu = view.findViewById(R.id.layerItemContextMenu);
        layerItemContextMenuArrow = view.findViewById(R.id.layerItemContextMenuArrow);
        ImageView showHideIcon = view.findViewById(R.id.showHideIcon);

        View cloneBtn = view.findViewById(R.id.cloneBtn);
        cloneBtn.setOnClickListener(new CloneClickListener(this));

        View deleteBtn = view.findViewById(R.id.deleteBtn);
        deleteBtn.setOnClickListener(new DeleteClickListener(this));

        View unionBtn = view.findViewById(R.id.unionBtn);
        unionBtn.setOnClickListener(new UnionClickListener(this));

        View showHideButton = view.findViewById(R.id.showHideBtn);
        showHideButton.setOnClickListener(new ShowHideClickListener(this));

        addBtnContextMenu = view.findViewById(R.id.addBtnContextMenu);
        addBtnContextMenuArrow = view.findViewById(R.id.addBtnContextMenuArrow);

        View galleryBtn = view.findViewById(R.id.galleryBtn);
        galleryBtn.setOnClickListener(new GalleryButtonClickListener(this));

        View unsplashBtn = view.findViewById(R.id.unsplashBtn);
        unsplashBtn.setOnClickListener(new UnsplashButtonClickListener(this));

        // Depends on showTextButton from onCreate; when it is off, both the real and the
        // placeholder text buttons leave the layout.
        if (showTextButton) {
            view.findViewById(R.id.textBtn).setOnClickListener(new TextButtonClickListener(this));
        } else {
            view.findViewById(R.id.fakeTextBtn).setVisibility(View.GONE);
            view.findViewById(R.id.textBtn).setVisibility(View.GONE);
        }

        // cancel context menu
        cancelContextMenuFrame = view.findViewById(R.id.cancelContextMenuFrame);
        cancelContextMenuFrame.setOnClickListener(new CancelMenuClickListener(this));

        addLayerButton = view.findViewById(R.id.addLayerBtn);
        addLayerButton.setOnClickListener(new AddLayerClickListener(this));

        // Starts hidden with both popups closed; setMenuVisible runs last, so the shared cancel
        // frame ends INVISIBLE rather than GONE.
        view.setVisibility(View.INVISIBLE);
        setAddMenuVisible(false);
        setMenuVisible(false);
        return view;
    }

    @Override
    public void onEvent(Event event) {
        // Events arrive from EventBus once registerEvents has run and go to the presenter
        // unfiltered.
        presenter.onEvent(event);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        Bundle args = getArguments();
        if (args != null) {
            showTextButton = args.getBoolean("showTextBtn", false);
        }
    }

    @Override
    public void notifyLayersChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void registerEvents() {
        EventBus.register(this);
    }

    /**
     * The gallery and Unsplash buttons open the same picker screen and differ only in the
     * PickerSection they pass.
     */
    public void onGalleryClick(View view) {
        presenter.getViewState().clear();
        Bundle args = presenter.argsFor(PickerSection.GALLERY);
        presenter.screenHost.navigateTo(DiscoverAction.IMAGE_PICKER, args);
    }

    @Override
    public void removeLayer(int position) {
        if (adapter != null) {
            // Edits the adapter's list directly and reports one removed row so the removal
            // animates; position must be a valid index into items.
            adapter.items.remove(position);
            adapter.notifyItemRangeRemoved(position, 1);
        }
    }

    @Override
    public void showLayers(List<BrushState> layers) {
        // Rebuilds the layout manager, adapter and drag helper from scratch, so a second call
        // reloads the whole list; getView() must already exist.
        getView().setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayout.VERTICAL, false));
        adapter = new LayerListAdapter(presenter);
        recyclerView.setAdapter(adapter);
        adapter.setItems(layers);
        // Detaching the old helper first keeps two helpers from both reacting to touches on the
        // same RecyclerView.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        LayerTouchCallback callback = new LayerTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void rebindLayer(int position) {
        // Only an on-screen row has a holder; other rows pick up changes when they are next bound,
        // and rebinding the holder's own layer redraws from that object's current fields.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            LayerViewHolder layerHolder = (LayerViewHolder) holder;
            layerHolder.bind(layerHolder.layer);
        }
    }

    public void onUnsplashClick(View view) {
        presenter.getViewState().clear();
        Bundle args = presenter.argsFor(PickerSection.UNSPLASH);
        presenter.screenHost.navigateTo(DiscoverAction.IMAGE_PICKER, args);
    }

    @Override
    public void addLayer(BrushState layer, int position) {
        if (adapter != null) {
            // position may range from 0 to the current size; one inserted row is animated in.
            adapter.items.add(position, layer);
            adapter.notifyItemRangeInserted(position, 1);
        }
    }

    public void onTextClick(View view) {
        presenter.getViewState().clear();
        // With a text layer selected the editor opens it; with any other, it adds a new one.
        Bundle args = new Bundle();
        args.putBoolean("editTextLayer", true);
        presenter.screenHost.navigateTo(DiscoverAction.TEXT_EDITOR, args);
    }

    public void onCloneClick(View view) {
        presenter.hideMenus();
        // Delete, show/hide and union below follow the same order: close the menus, queue one task
        // that captures the presenter, then commit.
        presenter.layerEditor.enqueue(new CloneLayerTask(presenter));
        presenter.layerEditor.commit();
    }

    public void onDeleteClick(View view) {
        presenter.hideMenus();
        presenter.layerEditor.enqueue(new DeleteLayerTask(presenter));
        presenter.layerEditor.commit();
    }

    @Override
    public void showContextMenu(int position) {
        // Looks the row up by layout position, while rebindLayer and startDrag use adapter
        // position.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null) {
            // Row top in fragment coordinates: its offset inside the RecyclerView plus the
            // RecyclerView's own offset.
            int y = holder.itemView.getTop() + recyclerView.getTop();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layerItemContextMenuArrow.getLayoutParams();
            // keep the menu inside the fragment and move the arrow instead
            if (y + layerItemContextMenu.getHeight() > getView().getHeight()) {
                // Example: view 1000 px tall, menu 300, arrow 40, row at 800: topY = 700, delta =
                // 100, arrow margin min(100, 260) = 100, so the menu sits at 700 with the arrow
                // 100 px down beside the row. A row at 990 gives delta 290, clamped to 260 so the
                // arrow stays inside the menu.
                int topY = getView().getHeight() - layerItemContextMenu.getHeight();
                int delta = y - topY;
                layoutParams.topMargin = Math.min(delta, layerItemContextMenu.getHeight() - layerItemContextMenuArrow.getHeight());
                y = topY;
            } else {
                // Rows with room below keep the arrow at a fixed small offset from the menu's top.
                layoutParams.topMargin = b.d.a.b.a0.Utils.dpToPx(5);
            }
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layerItemContextMenu.getLayoutParams();
            // Params are edited in place; the requestLayout in setMenuVisible applies the new
            // margins.
            params.topMargin = y;
        }
        // The menu opens even when no holder was found, keeping its previous position.
        setMenuVisible(true);
    }

    public final void setMenuVisible(boolean visible) {
        // INVISIBLE, not GONE, keeps the menu laid out, so showContextMenu can read its height
        // before showing it.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        layerItemContextMenu.setVisibility(visibility);
        layerItemContextMenuArrow.setVisibility(visibility);
        cancelContextMenuFrame.setVisibility(visibility);
        layerItemContextMenu.requestLayout();
    }

    public void onCancelMenuClick(View v) {
        presenter.hideMenus();
    }

    public void onAddLayerClick(View v) {
        presenter.addMenuShown = true;
        presenter.getViewState().setAddMenuVisible(true);
    }

    public void onShowHideClick(View v) {
        presenter.hideMenus();
        presenter.layerEditor.enqueue(new ToggleVisibilityTask(presenter));
        presenter.layerEditor.commit();
    }

    public void onUnionClick(View v) {
        presenter.hideMenus();
        presenter.layerEditor.enqueue(new UnionLayersTask(presenter));
        presenter.layerEditor.commit();
    }

    @Override
    public void changeLayer(int position) {
        if (adapter != null) {
            // A non-null payload marks a partial update, so the item animator can update the row
            // in place instead of cross-fading it.
            adapter.notifyItemRangeChanged(position, 1, new Object());
        }
    }

    @Override
    public void setAddMenuVisible(boolean visible) {
        // GONE here, unlike the item menu's INVISIBLE, so the closed add menu takes no layout
        // space.
        int addBtnMenuVisibility = visible ? View.VISIBLE : View.GONE;
        addBtnContextMenu.setVisibility(addBtnMenuVisibility);
        addBtnContextMenuArrow.setVisibility(addBtnMenuVisibility);
        cancelContextMenuFrame.setVisibility(addBtnMenuVisibility);
    }

    @Override
    public void startDrag(int position) {
        // Drag starts only for an on-screen row, and itemTouchHelper exists only once showLayers
        // has run.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            itemTouchHelper.startDrag(holder);
        }
    }

    @Override
    public void clear() {
        // After this, notifyLayersChanged, removeLayer, addLayer and changeLayer do nothing until
        // showLayers runs again; itemTouchHelper is detached but kept, and is set only by
        // showLayers.
        adapter = null;
        recyclerView.setAdapter(null);
        itemTouchHelper.attachToRecyclerView(null);
        getView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideMenu() {
        setMenuVisible(false);
    }
}
