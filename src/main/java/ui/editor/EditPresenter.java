/*
 * Drives the edit screen through the EditView it gets from getViewState(), keeping the eraser and
 * layer-list toggle flags and the document and editor from the activity-level service. On first
 * attach it turns rendering on, restores the eraser mode and the one-shot layer list, and centers
 * a hidden brush contour. Named events arriving through onEvent become view commands or grid
 * updates. Grid changes queue work on the GL thread and request a render before the overlay is
 * shown. Back and onReady both open a confirmation dialog whose OK button tears down the session
 * and navigates away.
 */
package ui.editor;

import android.content.DialogInterface;
import android.graphics.RectF;


import app.billing.AppSettings;
import app.core.image.BrushPoint;
import app.event.BottomPanelEvent;
import app.event.BrushContourARadiusEvent;
import app.event.BrushContourOffsetEvent;
import app.event.BrushContourRadiusEvent;
import app.event.BrushContourTypeEvent;
import app.event.BrushContourXYEvent;
import app.event.Events;
import app.event.core.Event;
import app.event.core.EventListener;
import app.core.render.GlRenderer;
import app.core.screen.DiscoverAction;
import app.photo.core.ui.draw.DrawEraserBottomPanelFragment;
import app.eraser.panel.EraserBottomPanelFragment;
import app.billing.EditorDocument;
import app.billing.EditorPresenter;
import app.billing.ReleaseSessionRunnable;
import app.billing.ScreenNavigator;
import app.di.module.ServiceComponent;
import app.ui.bottombar.BottomBarFragment;
import app.ui.panel.SetCenterPanelMessage;

import com.norvero.glitchy.App;
import com.norvero.glitchy.R;

public class EditPresenter extends moxy.MvpPresenter<EditView> implements EventListener {
   public EditorDocument document;
   public EditorPresenter editor;
   /**
    * Set by onFirstViewAttach when an eraser mode is on, and flipped by EditFragment.toggleEraser.
    */
   public boolean eraserActive;
   /**
    * Set by the one-shot auto-open in onFirstViewAttach, and flipped by EditFragment.toggleLayers.
    */
   public boolean layersOpen;

   /**
    * Editor and document come from the activity-level service; document is the one
    * the editor held at construction.
    */
   public EditPresenter() {
      this.document = (this.editor = ((ServiceComponent)App.activityComponent).getService()).session;
      this.layersOpen = false;
      this.eraserActive = false;
   }

   /**
    * The dialog and which arguments are not used. The session release is queued on the GL thread;
    * the touch handler is cleared, a render is requested and the eraser is reset before navigating
    * to DiscoverAction.DEFAULT and then emptying the back stack.
    */
   public void discardChanges(DialogInterface dialog, int which) {
      EditorPresenter editorPresenter = this.editor;
      editorPresenter.runOnGlThread(new ReleaseSessionRunnable(editorPresenter));
      editorPresenter.touchDispatcher.setHandler(null);
      editorPresenter.glView.requestRender();
      editorPresenter.resetEraser();
      ScreenNavigator navigator = this.editor.navigator;
      navigator.navigateTo(DiscoverAction.DEFAULT, null);
      navigator.backStack.clear();
   }

   @Override
   public void onEvent(Event event) {
      // Each name is first matched by hash and then confirmed with equals(); the action number
      // picks the view command below, and an unknown name leaves -1 and does nothing.
      byte action = -1;
      switch(event.name.hashCode()) {
      case -1848539620:
         if (event.name.equals("setBrushContourType")) {
            action = 7;
         }
         break;
      case -1774294104:
         if (event.name.equals("hideGrid")) {
            action = 3;
         }
         break;
      case -754354963:
         if (event.name.equals("setCenterPanel")) {
            action = 1;
         }
         break;
      case -586165711:
         if (event.name.equals("setBrushContourARadius")) {
            action = 11;
         }
         break;
      case -339209245:
         if (event.name.equals("showGrid")) {
            action = 2;
         }
         break;
      case -296309841:
         if (event.name.equals("updateGrid")) {
            action = 4;
         }
         break;
      case -48676387:
         if (event.name.equals("showBrushContour")) {
            action = 5;
         }
         break;
      case 737281186:
         if (event.name.equals("hideBrushContour")) {
            action = 6;
         }
         break;
      case 1259592919:
         if (event.name.equals("setBottomPanel")) {
            action = 0;
         }
         break;
      case 1508911861:
         if (event.name.equals("setBrushContourOffset")) {
            action = 10;
         }
         break;
      case 1590113012:
         if (event.name.equals("setBrushContourRadius")) {
            action = 9;
         }
         break;
      case 1750029891:
         if (event.name.equals("setBrushContourXY")) {
            action = 8;
         }
      }

      switch(action) {
      case 0:
         // Each case casts the event to the class that carries its data, so an event whose name
         // does not fit its class throws ClassCastException.
         this.getViewState().setBottomPanel(((BottomPanelEvent)event).fragment);
         break;
      case 1:
         this.getViewState().setCenterPanel(((SetCenterPanelMessage)event).fragment);
         break;
      case 2:
         this.setGridVisible(true);
         break;
      case 3:
         this.setGridVisible(false);
         break;
      case 4:
         this.updateGridLayout();
         break;
      case 5:
         this.getViewState().showBrushContour();
         break;
      case 6:
         this.getViewState().hideBrushContour();
         break;
      case 7:
         this.getViewState().setBrushType(((BrushContourTypeEvent)event).type);
         break;
      case 8:
         this.getViewState().setBrushContourXY(((BrushContourXYEvent)event).x, ((BrushContourXYEvent)event).y);
         break;
      case 9:
         this.getViewState().setRadius(((BrushContourRadiusEvent)event).value);
         break;
      case 10:
         this.getViewState().setOffset(((BrushContourOffsetEvent)event).value);
         break;
      case 11:
         this.getViewState().setAvgColorRadius(((BrushContourARadiusEvent)event).value);
      }

   }

   @Override
   public void onFirstViewAttach() {
      this.editor.onEvent(Events.turnOnRendering);
      AppSettings settings = this.editor.settings;
      // The flag is read with a default of false and then written back as false, so the layer list
      // opens by itself on one attach only.
      if (settings.getBoolean("autoOpenLayerList", false)) {
         this.getViewState().setLayerListVisible(true);
         this.layersOpen = true;
         this.getViewState().setLayersIcon(R.drawable.ic_layers_active);
         settings.putBoolean("autoOpenLayerList", false);
      }

      EditorPresenter editorPresenter = this.editor;
      // drawEraserMode is checked first, so it wins when both modes are set; either mode shows the
      // eraser as active, otherwise the plain bottom bar is shown.
      if (editorPresenter.drawEraserMode) {
         this.eraserActive = true;
         this.getViewState().setEraserIcon(R.drawable.ic_eraser_active);
         this.getViewState().setBottomPanel(new DrawEraserBottomPanelFragment());
      } else if (editorPresenter.eraserMode) {
         this.eraserActive = true;
         this.getViewState().setEraserIcon(R.drawable.ic_eraser_active);
         this.getViewState().setBottomPanel(new EraserBottomPanelFragment());
      } else {
         this.getViewState().setBottomPanel(new BottomBarFragment());
      }

      this.getViewState().hideBrushContour();
      EditView view = this.getViewState();
      GlRenderer renderer = this.editor.glRenderer;
      // The contour starts hidden at the renderer's center, for example (540, 960) for a 1080 by
      // 1920 surface.
      view.setBrushContourXY((float)renderer.width / 2.0F, (float)renderer.height / 2.0F);
   }

   @Override
   public void onReady() {
      // Being told the view is ready is handled the same way as a back press: the loss-of-changes
      // dialog is shown.
      this.showLossOfChangesDialog();
   }

   public void onSaveResult(boolean granted) {
      // A denied request (false) does nothing, so saving starts only after permission is granted.
      if (granted) {
         this.editor.startSaving();
      }

   }

   /**
    * Builds the dialog: the message, OK bound to discardChanges, Cancel bound to
    * the no-op listener.
    */
   public void showLossOfChangesDialog() {
      androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.editor.activity);
      builder.setMessage(R.string.lossOfChanges);
      ConfirmDialogListener confirmListener = new ConfirmDialogListener(this);
      builder.setPositiveButton(R.string.ok, confirmListener);
      NoOpDialogListener cancelListener = NoOpDialogListener.INSTANCE;
      builder.setNegativeButton(R.string.cancel, cancelListener);
      builder.create().show();
   }

   /**
    * true turns the smoothing off, false turns it on.
    */
   public void applyGridFiltering(boolean gridVisible) {
      this.document.setSmoothFiltering(gridVisible ^ true);
   }

   /**
    * GridFilteringRunnable is queued on the GL thread and a render is requested; the grid layout
    * is recomputed only when showing, and the overlay visibility is set last.
    */
   public final void setGridVisible(boolean visible) {
      this.editor.runOnGlThread(new GridFilteringRunnable(this, visible));
      this.editor.glView.requestRender();
      if (visible) {
         this.updateGridLayout();
      }

      this.getViewState().setPixelGridVisible(visible);
   }

   /**
    * The grid rect starts at the brush point and spans the document's pixels times the scale: a
    * 200 by 100 document at scale 3 from (10, 20) gives RectF(10, 20, 610, 320), whose 3px cells
    * are under the 10px limit in updateGrid, so the old bounds stay.
    */
   public final void updateGridLayout() {
      BrushPoint point = this.editor.glRenderer.brushPoint;
      EditorDocument document = this.document;
      int width = document.width;
      int height = document.height;
      float left = point.x;
      float top = point.y;
      float columns = (float)width;
      float size = point.scale;
      float rows = (float)height;
      this.getViewState().updateGrid(width, height, new RectF(left, top, left + size * columns, top + size * rows));
   }
}
