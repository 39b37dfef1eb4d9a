/*
 * Keeps only the fragment from its constructor and hands every click and its view to it unchanged;
 * nothing is filtered or stored.
 */
package app.layers.list;

import android.view.View;

/**
 * Forwards the button's taps to the fragment's onGalleryClick.
 */
public final class GalleryButtonClickListener implements View.OnClickListener {
  private final LayerListFragment fragment;

  public GalleryButtonClickListener(LayerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onGalleryClick(view);
  }
}
