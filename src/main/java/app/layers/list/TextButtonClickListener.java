/*
 * Keeps only the fragment from its constructor; each click and its view go through unchanged, with
 * nothing checked or stored.
 */
package app.layers.list;

import android.view.View;

/**
 * Forwards the button's taps to the fragment's onTextClick.
 */
public final class TextButtonClickListener implements View.OnClickListener {
  private final LayerListFragment fragment;

  public TextButtonClickListener(LayerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onTextClick(view);
  }
}
