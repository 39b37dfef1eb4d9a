/*
 * Forwards a click to the bottom bar fragment's colors handler, which sends the editor a bottom
 * panel event holding a new BlendFragment.
 */
package app.ui.bottombar;

import android.view.View;

public final class ColorsClickListener implements View.OnClickListener {
    private final BottomBarFragment fragment;

    public ColorsClickListener(BottomBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onColorsClick(view);
    }
}
