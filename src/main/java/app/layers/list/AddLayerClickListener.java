/*
 * Stateless apart from the fragment passed in at construction; the click's view goes through
 * unchanged, and nothing is checked or filtered first.
 */
package app.layers.list;

import android.view.View;

/**
 * Forwards the button's taps to the fragment's onAddLayerClick.
 */
public final class AddLayerClickListener implements View.OnClickListener {
  private final LayerListFragment fragment;

  public AddLayerClickListener(LayerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onAddLayerClick(view);
  }
}
