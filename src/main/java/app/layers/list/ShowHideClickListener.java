/*
 * Forwards a tap on the context menu's show/hide button to the fragment, which queues and commits
 * a visibility-toggle task.
 */
package app.layers.list;

import android.view.View;

public final class ShowHideClickListener implements View.OnClickListener {
  private final LayerListFragment fragment;
  public ShowHideClickListener(LayerListFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onClick(View view) {
    fragment.onShowHideClick(view);
  }
}
