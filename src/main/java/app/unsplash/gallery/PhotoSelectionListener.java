/*
 * Callback that receives the photo tied to a tapped gallery item.
 */
package app.unsplash.gallery;

public interface PhotoSelectionListener {
  void onPhotoSelected(UnsplashPhoto unsplashPhoto);
}
