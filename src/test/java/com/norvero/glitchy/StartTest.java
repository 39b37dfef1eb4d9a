package com.norvero.glitchy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.billing.EditorPresenter;
import app.core.screen.DiscoverAction;
import app.di.module.ServiceComponent;
import app.discover.ui.DiscoverFragment;
import app.event.Events;
import com.norvero.glitchy.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsDiscoverAndCloseAppFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditorPresenter editor = ((ServiceComponent) App.activityComponent).getService();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.screenContainer);
        assertTrue(shown instanceof DiscoverFragment);
        assertTrue(shown.isResumed());
        assertSame(DiscoverAction.MAIN, editor.navigator.currentScreen);
        assertSame(editor, activity.presenter.service);
        // The GL host called the renderer once the view had a size: initialize made the session.
        assertNotNull(editor.session);
        assertNotNull(editor.shapeProgram);

        assertFalse(activity.isFinishing());
        editor.onEvent(Events.closeApp);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
