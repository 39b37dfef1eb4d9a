/*
 * Runs the edit screen: it inflates the layout, wires the four buttons to small listener classes
 * and adds the layer list as a child fragment. EditPresenter issues the EditView commands through
 * getViewState(), and this class carries them out: it swaps the center and bottom panel fragments,
 * moves and resizes the brush contour and lays out the pixel grid. Incoming events are routed by
 * category to the presenter, the layer list's presenter or the current bottom panel. The presenter
 * field and the views looked up in onCreateView must be set before the other methods run, since
 * none of them check for null.
 */
package ui.editor;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import app.effect.command.EraserEffect;
import app.event.core.Event;
import app.event.core.EventListener;
import app.event.core.SimpleEvent;
import app.gl.math.PointF;
import app.photo.core.permission.StoragePermissionRequest;
import app.eraser.panel.EraserBottomPanelFragment;
import app.layers.list.LayerListFragment;
import app.photo.core.util.Permissions;
import app.ui.bottombar.BottomBarFragment;

import com.norvero.core.ui.views.BrushContour;
import com.norvero.core.ui.views.PixelGridView;
import com.norvero.glitchy.R;

public class EditFragment extends moxy.MvpAppCompatFragment implements EditView {
   public ImageButton eraserButton;
   /**
    * The current bottom panel fragment, cast to EventListener; it gets onReady and every event
    * whose category is neither UI nor layerList, and is null after setBottomPanel(null).
    */
   public EventListener bottomPanel;
   public BrushContour brushContour;
   public EditPresenter presenter;
   public ImageButton layersButton;
   public LayerListFragment layerListFragment;
   public PixelGridView pixelGrid;
   /**
    * The center and bottom fragments are tracked so that a later null panel request knows which
    * fragment to remove.
    */
   public Fragment centerFragment;
   public Fragment bottomFragment;

   @Override
   public void hideBrushContour() {
      this.brushContour.setVisibility(View.GONE);
   }

   @Override
   public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      View view = layoutInflater.inflate(R.layout.edit_screen, viewGroup, false);
      this.layersButton = (ImageButton)view.findViewById(R.id.layersBtn);
      this.eraserButton = (ImageButton)view.findViewById(R.id.eraserBtn);
      this.layersButton.setOnClickListener(new LayersClickListener(this));
      this.eraserButton.setOnClickListener(new EraserClickListener(this));
      view.findViewById(R.id.leftArrowBtn).setOnClickListener(new BackClickListener(this));
      view.findViewById(R.id.saveBtn).setOnClickListener(new SaveClickListener(this));
      // The layer list is built here with showTextBtn set to true and added to its container as a
      // child fragment; commit only schedules the add, so its view may not exist yet when this
      // method returns.
      this.layerListFragment = new LayerListFragment();
      Bundle arguments = new Bundle();
      arguments.putBoolean("showTextBtn", true);
      this.layerListFragment.setArguments(arguments);
      FragmentManager fragmentManager = this.getChildFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.layerListContainer, this.layerListFragment, (String)null);
      transaction.commit();
      this.brushContour = (BrushContour)view.findViewById(R.id.brushContour);
      this.pixelGrid = (PixelGridView)view.findViewById(R.id.pixelGrid);
      return view;
   }

   @Override
   public void setBrushContourXY(float x, float y) {
      // The contour's position is changed in place and invalidate() redraws it at the new point;
      // no new PointF is allocated.
      BrushContour contour = this.brushContour;
      PointF center = contour.position;
      center.x = x;
      center.y = y;
      contour.invalidate();
   }

   @Override
   public void updateGrid(int columns, int rows, RectF rectF) {
      // gridSize is assigned on every call, even when the bounds are kept: a 1000px rect over 50
      // columns gives 20 and takes the new rect, while 500px over 100 columns gives 5 and keeps
      // the old bounds.
      PixelGridView grid = this.pixelGrid;
      // the grid rect is only taken over while a cell is at least 10px wide
      if ((grid.gridSize = rectF.width() / columns) >= 10.0F) {
         grid.bounds.set(rectF);
      }
      grid.invalidate();
   }

   @Override
   public void setCenterPanel(Fragment fragment) {
      // A null fragment clears the center panel; removeFragment ignores null, so clearing an
      // already empty panel does nothing.
      if (fragment == null) {
         this.removeFragment(this.centerFragment);
         this.centerFragment = null;
      } else {
         this.showFragment(fragment, R.id.centerPanel);
         this.centerFragment = fragment;
         EventListener centerListener = (EventListener)fragment;
      }

   }

   /**
    * replace swaps out whatever fragment the container held before, so each panel holds at most
    * the one fragment added through this method; a container id of 0 throws
    * IllegalArgumentException.
    */
   public final void showFragment(Fragment fragment, int containerId) {
      FragmentManager fragmentManager = this.getChildFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      if (containerId == 0) {
         throw new IllegalArgumentException("Must use non-zero containerViewId");
      }
      transaction.replace(containerId, fragment, null);
      transaction.commit();
   }

   // UI events go to this screen's presenter, layer list events to the layer list, the rest to the bottom panel
   @Override
   public void onEvent(Event event) {
      // The hash case only narrows the match and equals() confirms it; a category that matches
      // neither name leaves target at -1 and falls through to the bottom panel.
      byte target = -1;
      switch(event.category.hashCode()) {
      case -1664685681:
         if (event.category.equals("layerList")) {
            target = 1;
         }
         break;
      case 2708:
         if (event.category.equals("UI")) {
            target = 0;
         }
      }

      switch(target) {
      case 0:
         this.presenter.onEvent(event);
         break;
      case 1:
         this.layerListFragment.presenter.onEvent(event);
         break;
      default:
         this.bottomPanel.onEvent(event);
      }

   }

   public void toggleLayers(View view) {
      EditPresenter editPresenter = this.presenter;
      // ^= true flips layersOpen on the presenter and yields the new value, which picks the icon;
      // the list visibility is then set from the same flag.
      boolean open = editPresenter.layersOpen ^= true;
      editPresenter.getViewState().setLayersIcon(open ? R.drawable.ic_layers_active
              : R.drawable.ic_layers_inactive);
      editPresenter.getViewState().setLayerListVisible(editPresenter.layersOpen);
   }

   @Override
   public void setBottomPanel(Fragment fragment) {
      if (fragment == null) {
         this.removeFragment(this.bottomFragment);
         this.bottomFragment = null;
         this.bottomPanel = null;
      } else {
         this.showFragment(fragment, R.id.bottomPanel);
         this.bottomFragment = fragment;
         this.bottomPanel = (EventListener)fragment;
      }

   }

   @Override
   public void setBrushType(EraserEffect.BrushType brushType) {
      this.brushContour.setBrushType(brushType);
   }

   /**
    * Flips eraserActive and creates a new panel fragment on every toggle. Turning it off always
    * shows BottomBarFragment, even if onFirstViewAttach() had opened the draw-eraser panel.
    */
   public void toggleEraser(View view) {
      EditPresenter editPresenter = this.presenter;
      boolean active = editPresenter.eraserActive ^= true;
      editPresenter.getViewState().setEraserIcon(active ? R.drawable.ic_eraser_active
              : R.drawable.ic_eraser_inactive);
      editPresenter.getViewState().setBottomPanel(editPresenter.eraserActive ? new EraserBottomPanelFragment() : new BottomBarFragment());
   }

   /**
    * A null fragment is skipped, so callers can pass a panel field that was never set.
    */
   public final void removeFragment(Fragment fragment) {
      if (fragment != null) {
         FragmentManager fragmentManager = this.getChildFragmentManager();
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.remove(fragment);
         transaction.commit();
      }
   }

   /**
    * Back does not leave the screen directly; it only opens the confirmation dialog, and leaving
    * happens in discardChanges if OK is pressed.
    */
   public void onBackClicked(View view) {
      this.presenter.showLossOfChangesDialog();
   }

   @Override
   public void setAvgColorRadius(float radius) {
      this.brushContour.setAVGColorRadius(radius);
   }

   /**
    * From API 29 saving starts directly. Below that, a storage permission request carrying
    * SavePermissionCallback goes to the EventBus, and saving starts only if it reports true.
    */
   public void onSaveClicked(View view) {
      EditPresenter editPresenter = this.presenter;
      if (Build.VERSION.SDK_INT >= 29) {
         editPresenter.editor.startSaving();
      } else {
         org.greenrobot.eventbus.EventBus.getDefault().post(new StoragePermissionRequest(Permissions.STORAGE, new SavePermissionCallback(editPresenter)));
      }
   }

   @Override
   public void setOffset(float offset) {
      this.brushContour.setOffset(offset);
   }

   @Override
   public void setEraserIcon(int resId) {
      this.eraserButton.setImageResource(resId);
   }

   @Override
   public void setRadius(float radius) {
      this.brushContour.setRadius(radius);
   }

   @Override
   public void onReady() {
      // Needs a bottom panel to be set, because the call is forwarded without a null check.
      this.bottomPanel.onReady();
   }

   @Override
   public void setLayersIcon(int resId) {
      this.layersButton.setImageResource(resId);
   }

   @Override
   public void setPixelGridVisible(boolean visible) {
      this.pixelGrid.setVisibility(visible ? View.VISIBLE : View.GONE);
   }

   @Override
   public void showBrushContour() {
      this.brushContour.setVisibility(View.VISIBLE);
   }

   @Override
   public void setLayerListVisible(boolean visible) {
      // Visibility is not changed on a view here; a showLayerList or hideLayerList event goes to
      // the layer list's presenter, which acts on it.
      this.layerListFragment.presenter.onEvent(new SimpleEvent(visible ? "showLayerList" : "hideLayerList"));
   }
}
