/*
 * Keeps only the fragment given to its constructor; every click, with its view, goes through
 * unchanged, with no check or filtering first.
 */
package app.layers.list;

import android.view.View;

/**
 * Forwards the button's taps to the fragment's onDeleteClick.
 */
public final class DeleteClickListener implements View.OnClickListener {
  private final LayerListFragment fragment;

  public DeleteClickListener(LayerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onDeleteClick(view);
  }
}
