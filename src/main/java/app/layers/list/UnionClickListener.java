/*
 * Keeps only the fragment given at construction and passes every click, with its view, through
 * unchanged, with nothing filtered first.
 */
package app.layers.list;

import android.view.View;

/**
 * Forwards the button's taps to the fragment's onUnionClick.
 */
public final class UnionClickListener implements View.OnClickListener {
  private final LayerListFragment fragment;

  public UnionClickListener(LayerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onUnionClick(view);
  }
}
