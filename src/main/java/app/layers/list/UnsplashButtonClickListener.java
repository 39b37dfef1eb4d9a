/*
 * Stateless apart from the fragment from its constructor; every click and its view reach that
 * fragment unchanged, with no filtering or checks.
 */
package app.layers.list;

import android.view.View;

/**
 * Forwards the button's taps to the fragment's onUnsplashClick.
 */
public final class UnsplashButtonClickListener implements View.OnClickListener {
  private final LayerListFragment fragment;

  public UnsplashButtonClickListener(LayerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onUnsplashClick(view);
  }
}
