/*
 * Drives the app end to end under Robolectric: each test starts MainActivity through
 * OpenedPicture, optionally with an ACTION_VIEW intent for a file URI, then clicks views on the
 * current screen and idles the main looper so posted work runs. The current screen and the editor
 * presenter are both read through App.activityComponent, so they always belong to the activity
 * started last. Pictures is an in-memory content provider registered under the MediaStore
 * authority, so the picker's query and the save path's insert and openFile all land in its list of
 * rows, each backed by a file. waitFor is used wherever one idle is not enough for a step to
 * finish.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.EditorPresenter;
import app.core.screen.DiscoverAction;
import app.di.module.ServiceComponent;
import app.discover.ui.DiscoverFragment;
import com.norvero.glitchy.App;
import com.norvero.glitchy.OpenedPicture;
import com.norvero.glitchy.R;
import com.norvero.glitchy.ui.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ui.editor.EditFragment;

/** Open a picture (picker or another app), crop it, edit, discard (system back or the arrow) and save. */
@RunWith(RobolectricTestRunner.class)
public class OpenEditSaveTest {

    /** The device's pictures: rows of MediaStore.Images, each a file. */
    public static class Pictures extends ContentProvider {
        /**
         * Each row's index in this list is its _id and also the last segment of its URI; tests add
         * rows directly or through insert.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String order) {
            // The cursor has exactly the requested columns; selection, arguments and sort order
            // are ignored, so every row comes back in list order.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < rows.size(); i++) {
                Object[] row = new Object[columns.length];
                // _id is made from the row index rather than stored, and any other column a row
                // lacks comes out null.
                for (int c = 0; c < columns.length; c++) row[c] = columns[c].equals("_id") ? i : rows.get(i).get(columns[c]);
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // Works on a copy so adding _data leaves the caller's ContentValues as it was.
            values = new ContentValues(values);
            // Each insert gets its own path in the cache directory, e.g. the first insert gets
            // pic0; the file exists only once openFile is called with a writing mode, because
            // parseMode("w") includes create and truncate.
            values.put("_data", new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + rows.size()).getPath());
            rows.add(values);
            // The URI ends with the new row's index, e.g. the first insert returns the table URI
            // plus /0, which openFile parses back.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size() - 1));
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // A non-numeric last segment throws NumberFormatException and an index past the end of
            // rows throws IndexOutOfBoundsException.
            File file = new File(rows.get(Integer.parseInt(uri.getLastPathSegment())).getAsString("_data"));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * update always reports one row changed and stores nothing; delete reports none.
         */
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 1; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return "image/png"; }
    }

    static File picture(int width, int height) throws Exception {
        // Writes a single-colour PNG of the given size and returns its file.
        return OpenedPicture.png(width, height, 0xff3366cc);
    }

    static EditorPresenter editor() {
        return ((ServiceComponent) App.activityComponent).getService();
    }

    static Fragment screen() {
        return editor().navigator.screenFragment;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of idling plus a 10 ms sleep, about three seconds; on timeout it
        // returns without failing and the caller's assertions report it.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs the work posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(int id) {
        // A screen with no view, or no view with this id, throws NullPointerException.
        screen().getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the windows this test started, so none runs a frame after it. */
    @After
    public void closeWindows() {
        OpenedPicture.closeAll();
    }

    /**
     * Can be called more than once in a test, as the first test does, and each call starts a new
     * activity that becomes the one screen() and editor() read.
     */
    static void start(Uri picture) throws Exception {
        OpenedPicture.clearFileProviderCache();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // With null the intent has no action or data, a plain launch; otherwise the picture is
        // sent as ACTION_VIEW with type image/png.
        if (picture != null) intent.setAction(Intent.ACTION_VIEW).setDataAndType(picture, "image/png");
        OpenedPicture.start(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts with a 400x300 picture as a VIEW intent and crops it with the full rectangle. */
    static EditFragment openEditScreen() throws Exception {
        start(Uri.fromFile(picture(400, 300)));
        click(R.id.cropConfirmBtn);
        // The edit screen appears only after the confirmed crop has been processed, so one idle
        // after the click is not enough.
        waitFor(() -> screen() instanceof EditFragment);
        return (EditFragment) screen();
    }

    @Test
    public void viewIntentOpensCropScreenAndUnreadableOneFallsToDiscover() throws Exception {
        start(Uri.fromFile(picture(400, 300)));
        // A viewed picture lands on the crop screen first, holding the image at its own width.
        assertTrue(screen() instanceof CropFragment);
        assertEquals(400, ((CropFragment) screen()).image.width);

        // A file that does not exist cannot be read, and the app falls back to the discover screen
        // instead of cropping.
        start(Uri.fromFile(new File("/nonexistent/pic.png")));
        assertTrue(screen() instanceof DiscoverFragment);
    }

    @Test
    public void confirmingTheCropOpensTheEditScreenWithThePictureAsItsOneLayer() throws Exception {
        start(Uri.fromFile(picture(400, 300)));
        ((CropFragment) screen()).cropView.setAspectRatio(com.norvero.core.ui.views.CropView.AspectRatio._1X1);
        // With a 1:1 ratio on 400x300 the square takes the shorter side, so the session below is
        // 300x300.
        click(R.id.cropConfirmBtn);
        waitFor(() -> screen() instanceof EditFragment);
        assertEquals(1, editor().session.brushStates.size());
        assertEquals(300, editor().session.width);
        assertEquals(300, editor().session.height);
        // The layer list opens by itself once after a picture loads.
        assertTrue(((EditFragment) screen()).presenter.layersOpen);
    }

    @Test
    public void aPictureCroppedWhileEditingBecomesASecondLayer() throws Exception {
        openEditScreen();
        // Setting pendingImage and navigating with OPEN_IMAGE reaches the crop screen as a pick
        // would, while the first picture is still being edited.
        editor().pendingImage = new app.core.image.PendingImage(Uri.fromFile(picture(300, 200)).toString(), 300, 200);
        editor().navigator.navigateTo(DiscoverAction.OPEN_IMAGE, null);
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.cropConfirmBtn);
        // Waits for both the second layer and the return to the edit screen, since either alone
        // may happen first.
        waitFor(() -> editor().session.brushStates.size() == 2 && screen() instanceof EditFragment);
        assertEquals(2, editor().session.brushStates.size());
        assertTrue(screen() instanceof EditFragment);
        // The canvas keeps the first picture's width of 400; adding the second picture does not
        // resize it.
        assertEquals(400, editor().session.width);
        // The layer keeps the picture's shape.
        app.core.brush.BrushState layer = editor().session.brushStates.get(1);
        // 300 / 200 = 1.5, so the layer is not stretched to the 400x300 canvas.
        assertEquals(1.5f, (float) layer.width / layer.height, 0.01f);
    }

    @Test
    public void mainBarPutsAPanelInTheBottomPanel() throws Exception {
        EditFragment edit = openEditScreen();
        assertTrue(edit.bottomFragment instanceof app.ui.bottombar.BottomBarFragment);
        // The adjustments button swaps the panel held in bottomFragment from the main bar to the
        // adjustments panel.
        edit.bottomFragment.getView().findViewById(R.id.adjustmentsBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.bottomFragment instanceof adjustments.ui.AdjustmentsFragment);
    }

    @Test
    public void backAsksFirstAndOkDiscardsToDiscover() throws Exception {
        EditFragment edit = openEditScreen();
        // Back opens a confirmation dialog; its negative button keeps the edit screen and the
        // layers.
        edit.requireActivity().onBackPressed();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof EditFragment);

        // The arrow opens the same dialog; its positive button discards, clearing the layers and
        // the navigator's back stack.
        click(R.id.leftArrowBtn);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen() instanceof DiscoverFragment);
        assertTrue(screen() instanceof DiscoverFragment);
        assertTrue(editor().session.brushStates.isEmpty());
        assertTrue(editor().navigator.backStack.isEmpty());
    }

    @Test
    public void saveWritesAPictureAndShowsTheToast() throws Exception {
        // The provider is registered before the picture opens, so the save goes into its rows.
        Pictures pictures = Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        openEditScreen();
        click(R.id.saveBtn);
        // The save finishes with a "Saved" toast, which is what the wait watches.
        waitFor(() -> ShadowToast.showedToast("Saved"));
        assertEquals(1, pictures.rows.size());
        ContentValues saved = pictures.rows.get(0);
        // The display name is g, digits and .png, e.g. g42.png.
        assertTrue(saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("g\\d+\\.png"));
        assertEquals("Pictures/Glitchy", saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        // A non-empty file shows the PNG bytes were written through openFile to the path insert
        // chose.
        assertTrue(new File(saved.getAsString("_data")).length() > 0);
        assertTrue(ShadowToast.showedToast("Saved"));
    }

    @Test
    public void pickerListsTheDevicePicturesAndOpensTheTappedOne() throws Exception {
        Pictures pictures = Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        // One row for a 200x100 picture; as the first row its _id and URI suffix are 0.
        row.put("_data", picture(200, 100).getPath());
        row.put(MediaStore.Images.Media.WIDTH, 200);
        row.put(MediaStore.Images.Media.HEIGHT, 100);
        pictures.rows.add(row);
        // Read permission is granted so the picker lists the device pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        start(null);
        // START navigates from the discover screen to the picker.
        editor().navigator.navigateTo(DiscoverAction.START, null);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = ((PickerFragment) screen()).list;
        // RecyclerView creates item views only during layout, so without this measure and layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof CropFragment);
        // The picked URI is the images content URI plus the row index.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/0", ((CropFragment) screen()).image.uri);
        assertEquals(200, ((CropFragment) screen()).image.width);
    }
}
