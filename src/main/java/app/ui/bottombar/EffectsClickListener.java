/*
 * Forwards a click to the bottom bar fragment's effects handler, which sends the editor a bottom
 * panel event holding a new GlitchListFragment.
 */
package app.ui.bottombar;

import android.view.View;

public final class EffectsClickListener implements View.OnClickListener {
    private final BottomBarFragment fragment;

    public EffectsClickListener(BottomBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onEffectsClick(view);
    }
}
