package ui.editor;

import android.content.DialogInterface;
import android.graphics.RectF;

import androidx.appcompat.app.AlertController;

import app.photo.core.AppSettings;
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
import app.photo.core.gl.GlRenderer;
import app.photo.core.ui.DiscoverAction;
import app.photo.core.ui.draw.DrawEraserBottomPanelFragment;
import app.eraser.panel.EraserBottomPanelFragment;
import app.billing.EditorDocument;
import app.billing.EditorPresenter;
import app.billing.ReleaseRunnable;
import app.billing.ScreenNavigator;
import app.di.module.ServiceComponent;
import app.ui.bottombar.BottomBarFragment;
import app.ui.panel.SetCenterPanelMessage;

import com.norvero.glitchy.App;
import com.norvero.glitchy.R;

/**
 * Presenter of the edit screen. Holds the eraser and layer-list toggle state and turns named
 * events into view calls.
 */
public class EditPresenter extends b.b.a.f_2<EditView> implements EventListener {
   public EditorDocument brushSettings;
   public EditorPresenter editor;
   public boolean eraserActive;
   public boolean layersOpen;

   /**
    * Editor and document come from the activity-level service; brushSettings is whatever document
    * the editor held at construction.
    */
   public EditPresenter() {
      this.brushSettings = (this.editor = ((ServiceComponent)App.activityComponent).getService()).document;
      this.layersOpen = false;
      this.eraserActive = false;
   }

   /**
    * Discard order: release runs on the GL thread, the holder is cleared and a frame requested
    * before reset. Then Discover opens and navigation history is emptied.
    */
   public void discardChanges(DialogInterface dialog, int which) {
      EditorPresenter editorPresenter = this.editor;
      editorPresenter.runOnGlThread(new ReleaseRunnable(editorPresenter));
      editorPresenter.holder.set(null);
      editorPresenter.surfaceView.requestRender();
      editorPresenter.reset();
      ScreenNavigator navigator = this.editor.navigator;
      navigator.open(DiscoverAction.DEFAULT, null);
      navigator.history.clear();
   }

   @Override
   public void onEvent(Event event) {
      byte action = -1;
      int unusedShift = 4 << 1;
      // The hash preselects a case and equals confirms it; an unknown name leaves action at -1 and
      // nothing happens.
      switch(event.name.hashCode()) {
      case -1848539620:
         if (event.name.equals("setBrushContourType")) {
            action = 7;
         }
         break;
      case -1774294104:
         if (event.name.equals("hideGrid")) {
            action = 3;
            int unusedMask = 1 & 3;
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

      // Each cast relies on the event with that name being the matching subclass; any other type
      // throws ClassCastException.
      switch(action) {
      case 0:
         this.e.setBottomPanel(((BottomPanelEvent)event).fragment);
         break;
      case 1:
         this.e.setCenterPanel(((SetCenterPanelMessage)event).fragment);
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
         this.e.showBrushContour();
         break;
      case 6:
         this.e.hideBrushContour();
         break;
      case 7:
         this.e.setBrushType(((BrushContourTypeEvent)event).type);
         break;
      case 8:
         this.e.setBrushContourXY(((BrushContourXYEvent)event).x, ((BrushContourXYEvent)event).y);
         break;
      case 9:
         this.e.setRadius(((BrushContourRadiusEvent)event).value);
         break;
      case 10:
         this.e.setOffset(((BrushContourOffsetEvent)event).value);
         break;
      case 11:
         this.e.setAvgColorRadius(((BrushContourARadiusEvent)event).value);
      }

   }

   /**
    * Screen setup: rendering on, one-time layer-list auto-open, then the bottom panel for the
    * current editor mode.
    */
   @Override
   public void g() {
      this.editor.onEvent(Events.turnOnRendering);
      AppSettings settings = this.editor.settings;
      if (settings.getBoolean("autoOpenLayerList")) {
         this.e.setLayerListVisible(true);
         this.layersOpen = true;
         this.e.setLayersIcon(R.drawable.ic_layers_active);
         // Cleared so the list opens by itself only once.
         settings.setBoolean("autoOpenLayerList", false);
      }

      EditorPresenter editorPresenter = this.editor;
      // Draw-eraser mode wins over plain eraser mode when both are set.
      if (editorPresenter.drawEraserMode) {
         this.eraserActive = true;
         this.e.setEraserIcon(R.drawable.ic_eraser_active);
         this.e.setBottomPanel(new DrawEraserBottomPanelFragment());
      } else if (editorPresenter.eraserMode) {
         this.eraserActive = true;
         this.e.setEraserIcon(R.drawable.ic_eraser_active);
         this.e.setBottomPanel(new EraserBottomPanelFragment());
      } else {
         this.e.setBottomPanel(new BottomBarFragment());
      }

      // Contour starts hidden and centered on the renderer, e.g. 1080x1920 gives (540, 960).
      this.e.hideBrushContour();
      EditView view = this.e;
      GlRenderer renderer = this.editor.glRenderer;
      view.setBrushContourXY((float)renderer.width / 2.0F, (float)renderer.height / 2.0F);
   }

   /**
    * Shows the loss-of-changes dialog instead of leaving right away.
    */
   @Override
   public void onReady() {
      this.showLossOfChangesDialog();
   }

   /**
    * A false result leaves everything as it is and nothing is saved.
    */
   public void onSaveResult(boolean granted) {
      if (granted) {
         this.editor.startSaving();
      }

   }

   /**
    * Fills the builder params directly: the message, OK bound to discardChanges, Cancel bound to
    * the no-op listener.
    */
   public void showLossOfChangesDialog() {
      a.b.k.g_2.a_2 builder = new a.b.k.g_2.a_2(this.editor.activity);
      AlertController.b_2 params = builder.a_5;
      params.f = params.a.getText(R.string.lossOfChanges);
      ConfirmDialogListener confirmListener = new ConfirmDialogListener(this);
      AlertController.b_2 positiveParams = builder.a_5;
      positiveParams.h = positiveParams.a.getText(R.string.ok);
      builder.a_5.i = confirmListener;
      NoOpDialogListener cancelListener = NoOpDialogListener.INSTANCE;
      AlertController.b_2 negativeParams = builder.a_5;
      negativeParams.j = negativeParams.a.getText(R.string.cancel);
      builder.a_5.k = cancelListener;
      builder.a().show();
   }

   /**
    * true marks the document unsaved, false marks it saved.
    */
   public void setChangesTracked(boolean visible) {
      this.brushSettings.setSaved(visible ^ true);
   }

   /**
    * The GL-side change is queued and a frame requested. The layout is refreshed only when
    * showing, before the grid view turns visible.
    */
   public final void setGridVisible(boolean visible) {
      this.editor.runOnGlThread(new VisibilityRunnable(this, visible));
      this.editor.surfaceView.requestRender();
      if (visible) {
         this.updateGridLayout();
      }

      this.e.setPixelGridVisible(visible);
   }

   /**
    * The rect spans the document from the brush point: x=20, y=30, size=4 over 100x50 gives (20,
    * 30, 420, 230). That is a 4 px cell, under the 10 px the grid view needs to take the rect.
    */
   public final void updateGridLayout() {
      BrushPoint point = this.editor.glRenderer.brushPoint;
      EditorDocument document = this.brushSettings;
      int width = document.width;
      int height = document.height;
      float left = point.x;
      float top = point.y;
      float columns = (float)width;
      float size = point.size;
      float rows = (float)height;
      this.e.updateGrid(width, height, new RectF(left, top, left + size * columns, top + size * rows));
   }
}
