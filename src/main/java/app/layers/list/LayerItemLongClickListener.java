/*
 * Forwards a long press on a layer row to its holder, which opens the context menu and consumes
 * the event.
 */
package app.layers.list;

import android.view.View;

public final class LayerItemLongClickListener implements View.OnLongClickListener {
  private final LayerViewHolder holder;
  public LayerItemLongClickListener(LayerViewHolder holder) {
    this.holder = holder;
  }
  @Override
  public boolean onLongClick(View view) {
    return holder.onLongClick(view);
  }
}
