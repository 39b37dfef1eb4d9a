/*
 * Drives the picker's Unsplash tab end to end under Robolectric. openSection writes two blank PNGs
 * and a photo list into a temp folder and points the unsplash.photos system property at that list.
 * It then starts MainActivity through OpenedPicture, navigates to the picker, taps the Unsplash
 * tab and lays the list out at 1080x1920 so that row view holders exist. The two tests check the
 * rows against the listed photos and that a tap hands the chosen photo to the editor. clearSetting
 * undoes the property and closes the started activities after each test.
 */
package app.unsplash.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.EditorPresenter;
import app.core.screen.DiscoverAction;
import app.di.module.ServiceComponent;
import app.picker.PickerFragment;
import app.text.ClickableUrlSpan;
import com.norvero.glitchy.App;
import com.norvero.glitchy.OpenedPicture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UnsplashSectionTest {
    /**
     * Temp folder holding the current test's photos, set by openSection;
     * tapOpensThePhotoForCropping reads it to rebuild the expected file address.
     */
    File dir;

    @After
    public void clearSetting() {
        // Runs after every test, even a failed one, so one test's photo list never leaks into the
        // next and the started activity's listeners stop.
        System.clearProperty("unsplash.photos");
        OpenedPicture.closeAll();
    }

    RecyclerView openSection() throws Exception {
        dir = Files.createTempDirectory("photos").toFile();
        // The two sizes differ in ratio (40x30 is landscape, 20x50 is portrait), so the height
        // check on the second row tests a ratio above 1.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "a.png"));
        ImageIO.write(new BufferedImage(20, 50, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "b.png"));
        File list = new File(dir, "photos.json");
        Files.write(list.toPath(), ("{\"photos\": [{\"file\": \"a.png\", \"name\": \"Ann Lee\", \"username\": \"annlee\"},"
                + "{\"file\": \"b.png\", \"name\": \"Bob Roe\", \"username\": \"bobroe\"}]}").getBytes("UTF-8"));
        // Set before anything asks the Unsplash client for photos, because the client reads the
        // property on each request.
        System.setProperty("unsplash.photos", list.getPath());
        // A null intent gives a plain launch, and the idle that follows runs the work the launch
        // posted.
        OpenedPicture.start(null);
        shadowOf(Looper.getMainLooper()).idle();
        EditorPresenter editor = ((ServiceComponent) App.activityComponent).getService();
        editor.navigator.navigateTo(DiscoverAction.START, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Once navigation has idled, the navigator's current fragment is the picker.
        PickerFragment picker = (PickerFragment) editor.navigator.screenFragment;
        // The Unsplash client posts its answer to the main looper, so idling after the tap lets
        // the list fill.
        picker.getView().findViewById(app.R.id.unsplashTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An explicit measure and layout at a phone size binds the visible rows, so
        // findViewHolderForAdapterPosition can return them.
        picker.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        picker.list.layout(0, 0, 1080, 1920);
        return picker.list;
    }

    @Test
    public void listsPhotosSizedByTheirRatioWithCredits() throws Exception {
        RecyclerView list = openSection();
        assertEquals(2, list.getAdapter().getItemCount());
        GalleryViewHolder first = (GalleryViewHolder) list.findViewHolderForAdapterPosition(0);
        GalleryViewHolder second = (GalleryViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Ann Lee", first.photo.author);
        View image = second.binding.imageView;
        // The row height follows the photo's ratio. b.png is 20x50, so a width of 540 expects 540
        // * 50 / 20 = 1350. The check uses integer division, so it passes only when the row height
        // is truncated the same way.
        assertEquals(image.getLayoutParams().width * 50 / 20, image.getLayoutParams().height);
        // Glide loads off the main thread; the credit line shows once it is done.
        for (int i = 0; i < 100 && first.binding.creditLayout.getVisibility() != View.VISIBLE; i++) {
            // Up to 100 rounds of 50 ms, about 5 s; after that the assertions run anyway.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CharSequence credit = first.binding.creditText.getText();
        assertEquals("Ann Lee", credit.toString());
        ClickableUrlSpan[] links = ((android.text.Spanned) credit).getSpans(0, credit.length(), ClickableUrlSpan.class);
        // Only the prefix is checked (profile path plus a query string), so the query parameters
        // themselves are left free.
        assertTrue(links[0].url.startsWith("https://unsplash.com/@annlee?"));
    }

    @Test
    public void tapOpensThePhotoForCropping() throws Exception {
        RecyclerView list = openSection();
        ((GalleryViewHolder) list.findViewHolderForAdapterPosition(1)).binding.imageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditorPresenter editor = ((ServiceComponent) App.activityComponent).getService();
        assertEquals(DiscoverAction.OPEN_IMAGE, editor.navigator.currentScreen);
        assertEquals(new File(dir, "b.png").toURI().toString().replace("file:/", "file:///"), editor.pendingImage.uri);
        assertEquals(20, editor.pendingImage.width);
        assertEquals(50, editor.pendingImage.height);
    }
}
