/*
 * Exercises the layer list beside the edit screen. A 400x300 picture is opened and its crop
 * confirmed. Most tests then add a 200x100 picture through onImagePicked, so the session holds two
 * BrushStates, and they confirm the crop again. After every crop the list's RecyclerView is
 * measured and laid out by hand at 200x1000, because row() reads view holders by adapter position
 * and only laid-out rows have them. Tests click, long-click and move rows, then check
 * editor.session.brushStates, the selected brushState and the image loader's bitmap cache.
 */
package app.layers.list;

import static com.norvero.glitchy.OpenedPicture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvero.glitchy.OpenedPicture;
import com.norvero.glitchy.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.billing.EditorPresenter;
import app.core.BaseApplication;
import app.core.DefaultImageLoader;
import app.core.brush.BrushState;
import app.core.di.AppComponent;
import app.core.image.PendingImage;
import app.event.core.SimpleEvent;
import app.picker.PickerSection;
import app.picker.PickerFragment;
import app.textedit.TextEditFragment;
import ui.editor.EditFragment;

/** The layer list on an opened picture with a second layer added from the picker. */
@RunWith(RobolectricTestRunner.class)
public class LayerListTest {

    OpenedPicture opened;
    EditorPresenter editor;
    EditFragment edit;
    LayerListFragment list;

    /** Closes the windows this test started, so none runs a frame after it. */
    @After
    public void closeWindows() {
        OpenedPicture.closeAll();
    }

    static String picture(int width, int height) throws Exception {
        // Writes a solid PNG of the given size and returns its file URI as a string, in the form a
        // picked image arrives.
        return Uri.fromFile(OpenedPicture.png(width, height, 0xff3366cc)).toString();
    }

    void cropToEditScreen() throws Exception {
        // The edit fragment and its list are read again on every crop rather than kept from an
        // earlier one.
        edit = opened.confirmCrop();
        idle();
        list = edit.layerListFragment;
        // Without this measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 200, 1000);
    }

    void openPicture() throws Exception {
        opened = new OpenedPicture(400, 300, 0xff3366cc);
        editor = opened.editor;
        cropToEditScreen();
    }

    /** A 400x300 picture, then a 200x100 one added from the picker: two layers, list shown. */
    void openTwoLayers() throws Exception {
        openPicture();
        // Adding a picked image goes through the crop step again, hence the second
        // cropToEditScreen.
        editor.onImagePicked(new PendingImage(picture(200, 100), 200, 100));
        idle();
        cropToEditScreen();
        // The layers button toggles the list, so it is clicked only when the list is closed.
        // Clicking an open list would hide it.
        if (!edit.presenter.layersOpen) {
            edit.layersButton.performClick();
            idle();
        }
        // A second layout binds a row for the added layer now that the list is shown.
        list.recyclerView.layout(0, 0, 200, 1000);
    }

    List<BrushState> layers() {
        return editor.session.brushStates;
    }

    View row(int position) {
        // Throws NullPointerException when the position has no laid-out view holder.
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    void click(int id) {
        list.getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void layersButtonTogglesTheListThatOpenedByItself() throws Exception {
        openPicture();
        // No click was needed: the list is visible as soon as the edit screen opens.
        assertEquals(View.VISIBLE, list.getView().getVisibility());
        edit.layersButton.performClick();
        idle();
        assertEquals(View.INVISIBLE, list.getView().getVisibility());
        edit.layersButton.performClick();
        idle();
        assertEquals(View.VISIBLE, list.getView().getVisibility());
    }

    @Test
    public void rowsShowTheLayersAndATapSelectsThenHides() throws Exception {
        openTwoLayers();
        assertEquals(2, list.adapter.getItemCount());
        // The cast to the concrete loader reaches its bitmap cache, which is keyed by BrushState.
        DefaultImageLoader loader = (DefaultImageLoader) ((AppComponent) BaseApplication.component).imageLoader();
        assertNotNull(loader.bitmaps.get(layers().get(0)));
        // The layer added last sits at index 1 and is the selected one.
        assertSame(layers().get(1), editor.session.brushState);

        row(0).performClick();
        idle();
        assertSame(layers().get(0), editor.session.brushState);
        // A tap on the row that is already selected hides its layer instead, and the hidden row's
        // cover drops to alpha 0.5.
        row(0).performClick();
        idle();
        assertFalse(layers().get(0).visible);
        assertEquals(0.5f, ((LayerViewHolder) list.recyclerView.findViewHolderForAdapterPosition(0)).coverView.getAlpha(), 0.01f);
    }

    @Test
    public void draggingARowMovesTheLayer() throws Exception {
        openTwoLayers();
        // A copy, because layers() returns the session's live list.
        List<BrushState> before = new ArrayList<>(layers());
        RecyclerView rv = list.recyclerView;
        // onMove on rows 0 and 1 must swap the two BrushStates in the session list itself.
        new LayerTouchCallback(list.adapter).onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        assertSame(before.get(0), layers().get(1));
        assertSame(before.get(1), layers().get(0));
    }

    @Test
    public void contextMenuClonesDeletesHidesAndMerges() throws Exception {
        openTwoLayers();
        // A long click opens the context menu for that row, and each menu button acts on that row
        // and then hides the menu.
        row(1).performLongClick();
        idle();
        assertEquals(View.VISIBLE, list.layerItemContextMenu.getVisibility());
        click(R.id.cloneBtn);
        assertEquals(3, layers().size());
        assertEquals(3, list.adapter.getItemCount());
        assertEquals(View.INVISIBLE, list.layerItemContextMenu.getVisibility());

        // Row 2 is the clone, so deleting it brings the count back to 2.
        row(2).performLongClick();
        click(R.id.deleteBtn);
        assertEquals(2, layers().size());

        row(1).performLongClick();
        click(R.id.showHideBtn);
        assertFalse(layers().get(1).visible);

        row(1).performLongClick();
        // Union merges the second row into the first, leaving a single layer that is 400 wide, the
        // first picture's width, with an eraser effect.
        click(R.id.unionBtn);
        assertEquals(1, layers().size());
        assertEquals(400, layers().get(0).width);
        assertNotNull(layers().get(0).effects.get("eraserEffect"));
    }

    @Test
    public void addMenuOpensThePickerSectionOrTheTextEditor() throws Exception {
        openTwoLayers();
        click(R.id.addLayerBtn);
        assertEquals(View.VISIBLE, list.addBtnContextMenu.getVisibility());
        // The Unsplash button replaces the screen with a picker opened at that section.
        click(R.id.unsplashBtn);
        assertTrue(editor.navigator.screenFragment instanceof PickerFragment);
        assertEquals(PickerSection.UNSPLASH, ((PickerFragment) editor.navigator.screenFragment).section);

        // goBack shows an edit screen again, so the fragment is read fresh and its list reopened
        // before the text button is reached.
        editor.navigator.goBack();
        idle();
        edit = (EditFragment) editor.navigator.screenFragment;
        edit.layersButton.performClick();
        idle();
        edit.layerListFragment.getView().findViewById(R.id.textBtn).performClick();
        idle();
        assertTrue(editor.navigator.screenFragment instanceof TextEditFragment);
    }

    @Test
    public void layerListEventsReachTheList() throws Exception {
        openTwoLayers();
        DefaultImageLoader loader = (DefaultImageLoader) ((AppComponent) BaseApplication.component).imageLoader();
        // With the cache emptied, the updateLayerItems event sent to layerList must reload one
        // bitmap for each of the two rows.
        loader.bitmaps.clear();
        editor.onEvent(new SimpleEvent("updateLayerItems", "layerList"));
        idle();
        assertEquals(2, loader.bitmaps.size());
    }
}
