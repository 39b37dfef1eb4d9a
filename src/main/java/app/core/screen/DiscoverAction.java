package app.core.screen;

import androidx.fragment.app.Fragment;

import app.discover.ui.DiscoverFragment;

/**
 * A screen target: the fragment class ScreenNavigator opens for it.
 */
public class DiscoverAction {
    public static final DiscoverAction MAIN = new DiscoverAction(DiscoverFragment.class);
    public static final DiscoverAction DEFAULT = MAIN;

    public final Class<? extends Fragment> screenClass;

    public DiscoverAction(Class<? extends Fragment> screenClass) {
        this.screenClass = screenClass;
    }
}
