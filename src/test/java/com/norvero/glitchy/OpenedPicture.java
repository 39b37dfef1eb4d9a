/*
 * Shared setup for the screen tests. The constructor clears FileProvider's cache, writes a PNG of
 * the given size and colour, starts MainActivity with it as a VIEW intent so the crop screen
 * opens, and picks up the EditorPresenter. confirmCrop then taps confirm and waits for
 * EditFragment, and open chains the two steps. Every activity started through start is kept in a
 * static list, so tests must call closeAll in their teardown; idle, row and png also work on their
 * own.
 */
package com.norvero.glitchy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.EditorPresenter;
import app.di.module.ServiceComponent;

import com.norvero.glitchy.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ui.editor.EditFragment;

/** The screen tests' setup: a picture handed over as a VIEW intent, its crop confirmed, up to the edit screen. */
public class OpenedPicture {

    /**
     * The launched activity's controller, which is also in started so that closeAll closes it.
     */
    public final ActivityController<MainActivity> activity;
    public final EditorPresenter editor;
    /**
     * Set by confirmCrop. If the edit screen never shows, the cast there throws
     * ClassCastException, or gives null when no screen fragment is set.
     */
    public EditFragment edit;

    /** Every MainActivity that a test started, for closeAll. */
    static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** Starts MainActivity with the intent (null for a plain launch); closeAll closes it. */
    public static ActivityController<MainActivity> start(Intent intent) {
        // setup() brings the activity to resumed and visible before it is recorded.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        return controller;
    }

    /** Closes every started window, so no frame or layout listener of it runs after its test. */
    public static void closeAll() {
        // close() runs the rest of the lifecycle down to destroy. The list is then emptied, so
        // each controller is closed only once.
        for (ActivityController<MainActivity> controller : started) controller.close();
        started.clear();
    }

    public static void idle() {
        // Runs everything queued on the main looper so far, including posts made from other
        // threads before the call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out at width x height and gives the row at position. */
    public static View row(RecyclerView list, int width, int height, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        // findViewHolderForAdapterPosition returns null for a row that does not fit in the given
        // height, and then this line throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A width x height PNG in a temp file, filled with the colour (0 leaves it clear). */
    public static File png(int width, int height, int color) throws Exception {
        File file = File.createTempFile("pic", ".png");
        // The file is removed when the JVM exits, not when the test ends.
        file.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // eraseColor sets every pixel to the colour, so 0 leaves them fully transparent.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** FileProvider keeps the first test's data folder in a static cache; each test starts clean. */
    public static void clearFileProviderCache() throws Exception {
        // Reaches the private static sCache field by reflection. The name must match the androidx
        // version in use, or getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts MainActivity with such a PNG as a VIEW intent: the crop screen shows it. */
    public OpenedPicture(int width, int height, int color) throws Exception {
        // Cleared before the launch, so this test's FileProvider lookups never hit an entry cached
        // by an earlier test.
        clearFileProviderCache();
        activity = start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(png(width, height, color)), "image/png"));
        idle();
        // Read only after the idle, once the launch's posted work has run.
        editor = ((ServiceComponent) App.activityComponent).getService();
    }

    /** Taps the crop screen's confirm button and waits until the edit screen shows. */
    public EditFragment confirmCrop() throws InterruptedException {
        editor.navigator.screenFragment.getView().findViewById(R.id.cropConfirmBtn).performClick();
        // Up to 300 rounds of idle and a 10 ms sleep, about 3 s, because the screen switch can
        // take several main-looper turns and off-thread work.
        for (int i = 0; i < 300 && !(editor.navigator.screenFragment instanceof EditFragment); i++) {
            idle();
            Thread.sleep(10);
        }
        return edit = (EditFragment) editor.navigator.screenFragment;
    }

    /** Opens the picture up to the edit screen. */
    public static OpenedPicture open(int width, int height, int color) throws Exception {
        OpenedPicture picture = new OpenedPicture(width, height, color);
        picture.confirmCrop();
        return picture;
    }
}
