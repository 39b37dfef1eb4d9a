/*
 * Click listener for the back button set up in onCreateView; it hands the click and its view to
 * the fragment's onBackButtonClick.
 */
package app.glitch.list.ui;

import android.view.View;

public final class BackButtonClickListener implements View.OnClickListener {
    private final GlitchListFragment fragment;

    public BackButtonClickListener(GlitchListFragment glitchListFragment) {
        this.fragment = glitchListFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onBackButtonClick(view);
    }
}
