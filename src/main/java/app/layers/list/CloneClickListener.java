/*
 * Forwards a tap on the context menu's clone button to the fragment, which queues and commits a
 * clone task.
 */
package app.layers.list;

import android.view.View;

public final class CloneClickListener implements View.OnClickListener {
  private final LayerListFragment fragment;
  public CloneClickListener(LayerListFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onClick(View view) {
    fragment.onCloneClick(view);
  }
}
