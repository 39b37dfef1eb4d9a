/*
 * Robolectric tests of the discover screen shown at launch. setFeed writes FEED to a temp file and
 * passes its path in the discover.feed system property, which clearFeed removes after each test
 * along with the opened windows; the one test that starts without it checks the no-connection
 * state. start fakes media info, launches MainActivity, idles and returns the navigator's screen
 * fragment, and holder and click lay a list out at a fixed size so its view holders exist before
 * they are read or clicked.
 */
package app.discover.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ScreenNavigator;
import app.core.screen.DiscoverAction;
import app.discover.extra.DiscoverNavAction;
import app.di.module.ServiceComponent;
import app.text.LinkSpan;
import com.norvero.glitchy.App;
import com.norvero.glitchy.OpenedPicture;
import com.norvero.glitchy.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DiscoverScreenTest {
    /**
     * Four items from two authors and two apps: ann with Cam twice, bob with Paint, bob with Cam,
     * giving two chips in each chip row. The second item is a video whose url has no scheme, and
     * the last has no aspectRatio.
     */
    static final String FEED = "{\"discover\": ["
            + "{\"author\": \"ann\", \"appName\": \"Cam\", \"appPackage\": \"org.example.cam\", \"url\": \"file:///none/a.jpg\", \"aspectRatio\": 0.8},"
            + "{\"author\": \"ann\", \"appName\": \"Cam\", \"appPackage\": \"org.example.cam\", \"url\": \"/none/b.mp4\", \"video\": true},"
            + "{\"author\": \"bob\", \"appName\": \"Paint\", \"appPackage\": \"org.example.paint\", \"url\": \"file:///none/c.jpg\", \"aspectRatio\": 1.5},"
            + "{\"author\": \"bob\", \"appName\": \"Cam\", \"appPackage\": \"org.example.cam\", \"url\": \"file:///none/d.jpg\"}]}";

    MainActivity activity;

    @After
    public void clearFeed() {
        System.clearProperty("discover.feed");
        OpenedPicture.closeAll();
    }

    static void setFeed() throws Exception {
        // Makes a fresh temp file on each call; only its path is shared, through the system
        // property.
        File feed = File.createTempFile("feed", ".json");
        Files.write(feed.toPath(), FEED.getBytes("UTF-8"));
        System.setProperty("discover.feed", feed.getPath());
    }

    DiscoverFragment start() {
        // Gives every media source a 1000 ms duration and no preparation delay, so the video
        // item's player can prepare under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MainActivity> controller = OpenedPicture.start(null);
        activity = controller.get();
        idle();
        // The cast fails if the launch lands on any other screen.
        return (DiscoverFragment) navigator().screenFragment;
    }

    static ScreenNavigator navigator() {
        // The navigator belongs to the presenter in the activity component, so start must have run
        // first.
        return ((ServiceComponent) App.activityComponent).getService().navigator;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // An exact 1080x1920 measure and layout make the RecyclerView create and bind holders;
        // before layout, a lookup by adapter position gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    static void click(RecyclerView list, int position, int viewId) {
        // A viewId of 0 clicks the whole row and any other id the child with that id; the click's
        // work runs on the idle that follows.
        View item = holder(list, position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        idle();
    }

    /**
     * Four items, one chip per distinct app and author, loading bar hidden; the video item at
     * position 1 shows its video view and hides the image and its spinner.
     */
    @Test
    public void feedIsListedWithItsChips() throws Exception {
        setFeed();
        DiscoverFragment fragment = start();
        assertEquals(4, fragment.contentRecycler.getAdapter().getItemCount());
        assertEquals(2, fragment.appsRecycler.getAdapter().getItemCount());
        assertEquals(2, fragment.usersRecycler.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.contentLoadingBar.getVisibility());
        DiscoverViewHolder video = (DiscoverViewHolder) holder(fragment.contentRecycler, 1);
        // Idles after binding so posted work for the video item runs before its views are checked.
        idle();
        assertEquals(View.VISIBLE, video.videoView.getVisibility());
        assertEquals(View.GONE, video.imageView.getVisibility());
        assertEquals(View.GONE, video.loadingBar.getVisibility());
    }

    @Test
    public void chipsNarrowTheListAndClearAgain() throws Exception {
        setFeed();
        DiscoverFragment fragment = start();
        // Cam leaves items 0, 1 and 3; adding bob keeps only item 3; clearing Cam leaves bob's
        // items 2 and 3.
        click(fragment.appsRecycler, 0, 0); // Cam
        assertEquals(3, fragment.contentRecycler.getAdapter().getItemCount());
        click(fragment.usersRecycler, 1, 0); // bob
        assertEquals(1, fragment.contentRecycler.getAdapter().getItemCount());
        click(fragment.appsRecycler, 0, 0); // Cam again clears it
        assertEquals(2, fragment.contentRecycler.getAdapter().getItemCount());
    }

    @Test
    public void linksOpenStoreAuthorAndDescriptionPages() throws Exception {
        setFeed();
        DiscoverFragment fragment = start();
        // Item 0's app link opens a store page for its appPackage and its author link a profile
        // page named after the author; each intent is taken from the activity's queue of started
        // activities.
        click(fragment.contentRecycler, 0, app.R.id.app);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=org.example.cam", store.getDataString());
        click(fragment.contentRecycler, 0, app.R.id.author);
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://instagram.com/ann", author.getDataString());
        // The description's first LinkSpan opens the URL held in the discoverLink string.
        Spanned text = (Spanned) fragment.descriptionView.getText();
        LinkSpan[] links = text.getSpans(0, text.length(), LinkSpan.class);
        links[0].onClick(fragment.descriptionView);
        assertEquals(activity.getString(app.R.string.discoverLink), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void retryAfterFailedLoadOrNoNetworkListsTheFeed() throws Exception {
        // Without the feed property the first load fails and the connection message shows.
        DiscoverFragment fragment = start();
        assertEquals(View.VISIBLE, fragment.checkConnectionView.getVisibility());
        setFeed();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the retry fails even though the feed now exists; the adapter may
        // still be null, hence the guard in the count check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View retry = fragment.getView().findViewById(app.R.id.retryBtn);
        retry.performClick();
        idle();
        assertEquals(View.VISIBLE, fragment.checkConnectionView.getVisibility());
        assertEquals(0, fragment.contentRecycler.getAdapter() == null ? 0 : fragment.contentRecycler.getAdapter().getItemCount());
        // With the network restored, the same button loads all four items and hides the message.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        retry.performClick();
        idle();
        assertEquals(View.GONE, fragment.checkConnectionView.getVisibility());
        assertEquals(4, fragment.contentRecycler.getAdapter().getItemCount());
    }

    /**
     * The extra button puts up a DiscoverNavAction overlay, back removes only that overlay, and
     * the start button moves the navigator to START.
     */
    @Test
    public void startOpensStartScreenAndExtraOverlayGoesOnBack() throws Exception {
        setFeed();
        DiscoverFragment fragment = start();
        fragment.getView().findViewById(app.R.id.extraBtn).performClick();
        idle();
        assertTrue(navigator().overlayFragment instanceof DiscoverNavAction);
        activity.onBackPressed();
        idle();
        assertNull(navigator().overlayFragment);
        fragment.getView().findViewById(app.R.id.startBtn).performClick();
        idle();
        assertEquals(DiscoverAction.START, navigator().currentScreen);
    }

    /**
     * With no overlay up, back on the discover screen finishes the activity.
     */
    @Test
    public void backClosesTheApp() throws Exception {
        setFeed();
        start();
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }
}
