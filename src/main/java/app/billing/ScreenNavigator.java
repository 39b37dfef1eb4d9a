/*
 * Runs single-activity screen navigation with a history stack. navigateTo pushes the current
 * screen and its arguments, then openScreen builds a fresh fragment for the new screen's class and
 * puts it in screenContainer. goBack pops the last entry and rebuilds that screen from its saved
 * arguments. A separate overlay fragment is placed in fragmentContainer0. Events go to the current
 * screen fragment, while back presses go to the overlay first when one is shown.
 */
package app.billing;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import app.core.ScreenHost;
import app.di.module.ServiceComponent;
import app.event.core.Event;
import app.event.core.EventListener;
import app.core.screen.DiscoverAction;
import b.d.a.b.a0.Utils;
import com.norvero.glitchy.App;
import com.norvero.glitchy.R;

import java.util.LinkedList;

public class ScreenNavigator implements ScreenHost {
    public LinkedList<BackStackEntry> backStack = new LinkedList<>();
    public DiscoverAction currentScreen;
    public Bundle currentArgs;
    public Fragment screenFragment;
    public Fragment overlayFragment;
    public EventListener screenController;
    /**
     * Resolved once when the object is built, so App.activityComponent must already hold a
     * ServiceComponent at that point.
     */
    public FragmentActivity activity = ((ServiceComponent) App.activityComponent).contextProvider.get();

    public class BackStackEntry {
        public DiscoverAction screen;
        public Bundle args;

        public BackStackEntry(DiscoverAction screen, Bundle args) {
            this.screen = screen;
            this.args = args;
        }
    }

    // DOES NOT CHECK IF FRAGMENT ALREADY THERE
    public final void showFragment(Fragment fragment, int containerId) {
        // The transaction is begun before the container check, so a zero id throws without
        // committing anything.
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        if (containerId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        } else {
            transaction.replace(containerId, fragment, (String) null);
            transaction.commit();
        }
    }

    @Override
    public void dispatchEvent(Event e) {
        if (screenController != null)
            screenController.onEvent(e);
    }

    /**
     * Example: opening A, then B, leaves backStack as [A]; a first call, with currentScreen null,
     * pushes nothing.
     */
    public void navigateTo(DiscoverAction screen, Bundle args) {
        if (currentScreen != null)
            backStack.add(new BackStackEntry(currentScreen, currentArgs));

        currentScreen = screen;
        currentArgs = args;
        openScreen(screen.screenClass, args);
    }

    public final void openScreen(Class<? extends Fragment> screenClass, Bundle args) {
        screenFragment = Utils.newFragment(screenClass);
        // The cast requires each screen class to implement EventListener; otherwise it throws
        // before anything is shown.
        screenController = (EventListener) screenFragment;
        screenFragment.setArguments(args);
        showFragment(screenFragment, R.id.screenContainer);
    }

    public void goBack() {
        if (backStack.isEmpty())
            return;

        BackStackEntry prev = backStack.removeLast();
        currentScreen = prev.screen;
        currentArgs = prev.args;
        // The earlier fragment is rebuilt rather than restored, so only its saved arguments
        // survive. On an empty stack, the call does nothing.
        openScreen(currentScreen.screenClass, currentArgs);
    }

    public void setOverlay(Fragment overlay) {
        if (overlay != null) {
            overlayFragment = overlay;
            showFragment(overlay, R.id.fragmentContainer0);
        }
        else {
            if (overlayFragment != null) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.remove(overlayFragment);
                transaction.commit();
                overlayFragment = null;
            }
        }
    }

    @Override
    public void dispatchBackPressed() {
        // An overlay that is not an EventListener swallows the back press, and the screen
        // controller is not told.
        if (overlayFragment != null) {
            if (overlayFragment instanceof EventListener)
                ((EventListener) overlayFragment).onReady();
        }
        else if (screenController != null)
            screenController.onReady();
    }
}
