/*
 * Forwards a tap on the full-frame cancel area to the fragment, which asks the presenter to hide
 * the menus.
 */
package app.layers.list;

import android.view.View;

public final class CancelMenuClickListener implements View.OnClickListener {
  private final LayerListFragment fragment;
  public CancelMenuClickListener(LayerListFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onClick(View view) {
    fragment.onCancelMenuClick(view);
  }
}
