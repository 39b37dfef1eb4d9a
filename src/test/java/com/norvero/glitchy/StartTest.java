/*
 * Launches MainActivity with a plain intent and checks the start state and the loading overlay.
 * The first test expects a resumed Discover screen in the screen container, the navigator at
 * DiscoverAction.MAIN, and the activity's presenter holding the same EditorPresenter the component
 * hands out. The second test calls EditorPresenter.onEvent directly: loading events count up and
 * show one LoadingFragment, and hide events count down, with the overlay removed only when the
 * count reaches zero. The @After tears the activity down by hand because these tests do not use
 * OpenedPicture's list.
 */
package com.norvero.glitchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.billing.EditorPresenter;
import app.core.screen.DiscoverAction;
import app.core.screen.loading.LoadingFragment;
import app.di.module.ServiceComponent;
import app.discover.ui.DiscoverFragment;
import app.event.Events;
import app.event.LoadingEvent;
import com.norvero.glitchy.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Every test must assign it, since close uses it.
     */
    ActivityController<MainActivity> controller;

    @After
    public void close() {
        // Walks the lifecycle down from resumed, so the activity does not stay alive into the next
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void startShowsDiscoverAndInitializesTheEditor() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Idling lets the posted fragment transactions commit before the fragment manager is
        // asked.
        shadowOf(Looper.getMainLooper()).idle();
        EditorPresenter editor = ((ServiceComponent) App.activityComponent).getService();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.screenContainer);
        assertTrue(shown instanceof DiscoverFragment);
        assertTrue(shown.isResumed());
        assertSame(DiscoverAction.MAIN, editor.navigator.currentScreen);
        assertSame(editor, activity.presenter.service);
    }

    @Test
    public void loadingOverlayStaysUntilTheLastHide() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        EditorPresenter editor = ((ServiceComponent) App.activityComponent).getService();
        // Two shows arrive before any idle. The overlay keeps the first message, and the second
        // show only raises the count to 2.
        editor.onEvent(new LoadingEvent("first"));
        editor.onEvent(new LoadingEvent("second"));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment overlay = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer0);
        assertTrue(overlay instanceof LoadingFragment);
        assertEquals("first", ((TextView) overlay.getView().findViewById(R.id.loadingMsg)).getText().toString());

        // One hide against a count of 2 leaves the overlay in place, as the same fragment
        // instance.
        editor.onEvent(Events.hideLoading);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(overlay, activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer0));

        // Two more hides follow. The count reaches 0 on the first, and the extra hide still leaves
        // loadingCount at 0 rather than -1.
        editor.onEvent(Events.hideLoading);
        editor.onEvent(Events.hideLoading);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer0));
        assertEquals(0, editor.loadingCount);
    }
}
