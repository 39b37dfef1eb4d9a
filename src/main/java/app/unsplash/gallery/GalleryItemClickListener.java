/*
 * Forwards a tap on a gallery image to its holder, which passes the holder's current photo to the
 * selection listener.
 */
package app.unsplash.gallery;

import android.view.View;

public final class GalleryItemClickListener implements View.OnClickListener {
  private final GalleryViewHolder holder;
  private final PhotoSelectionListener listener;
  public GalleryItemClickListener(GalleryViewHolder holder, PhotoSelectionListener listener) {
    this.holder = holder;
    this.listener = listener;
  }
  @Override
  public void onClick(View view) {
    holder.selectPhoto(listener, view);
  }
}
