package app.core;

import android.os.Bundle;

import app.core.screen.DiscoverAction;
import app.event.core.Event;

/**
 * The screen navigator as the rest of the app sees it (ScreenNavigator implements it).
 */
public interface ScreenHost {

    void navigateTo(DiscoverAction screen, Bundle args);

    void goBack();

    void dispatchEvent(Event e);

    void dispatchBackPressed();
}
