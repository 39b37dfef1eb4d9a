/*
 * Fixed navigation targets, each pairing a name with the fragment class to open; some constants
 * share one instance, so comparing by identity treats those aliases as one target.
 */
package app.core.screen;

import androidx.fragment.app.Fragment;

import app.discover.ui.DiscoverFragment;
import app.picker.CropFragment;
import app.picker.PickerFragment;
import app.textedit.TextEditFragment;

/**
 * A screen target: the fragment class ScreenNavigator opens for it.
 */
public class DiscoverAction {
    public static final DiscoverAction MAIN = new DiscoverAction(DiscoverFragment.class);
    /**
     * DEFAULT refers to the very object in MAIN, not a second object with the same class.
     */
    public static final DiscoverAction DEFAULT = MAIN;
    public static final DiscoverAction OPEN_IMAGE = new DiscoverAction(CropFragment.class);
    public static final DiscoverAction START = new DiscoverAction(PickerFragment.class);
    /**
     * IMAGE_PICKER is the START instance itself.
     */
    public static final DiscoverAction IMAGE_PICKER = START;
    public static final DiscoverAction TEXT_EDITOR = new DiscoverAction(TextEditFragment.class);

    public final Class<? extends Fragment> screenClass;

    public DiscoverAction(Class<? extends Fragment> screenClass) {
        this.screenClass = screenClass;
    }
}
