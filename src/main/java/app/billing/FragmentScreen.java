package app.billing;

import androidx.fragment.app.Fragment;

import ui.editor.EditFragment;
import app.core.screen.DiscoverAction;

/**
 * Screen target naming a fragment class. EDIT_SCREEN opens the edit fragment.
 */
public class FragmentScreen extends DiscoverAction {
    public static final FragmentScreen EDIT_SCREEN =
            new FragmentScreen(EditFragment.class);

    public FragmentScreen(Class<? extends Fragment> targetClass) {
        super(targetClass);
    }
}
