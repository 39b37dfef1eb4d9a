/*
 * Routes the back button click in BlendFragment's layout to the fragment's onBackClick.
 */
package app.editor.blend;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    private final BlendFragment fragment;

    public BackClickListener(BlendFragment blendFragment) {
        this.fragment = blendFragment;
    }

    public final void onClick(View view) {
        this.fragment.onBackClick(view);
    }
}
