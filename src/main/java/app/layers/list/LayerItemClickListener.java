/*
 * Forwards a tap anywhere on a layer row to its holder, whose onShowHideClick toggles that layer's
 * visibility.
 */
package app.layers.list;

import android.view.View;

public final class LayerItemClickListener implements View.OnClickListener {
  private final LayerViewHolder holder;
  public LayerItemClickListener(LayerViewHolder holder) {
    this.holder = holder;
  }
  @Override
  public void onClick(View view) {
    holder.onShowHideClick(view);
  }
}
