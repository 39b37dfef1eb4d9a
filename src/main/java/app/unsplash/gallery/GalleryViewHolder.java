/*
 * Wraps one grid cell's view binding and the photo last bound to it. The constructor tints the
 * loading spinner white and fixes the image width to one of two screen columns, leaving the height
 * to the adapter.
 */
package app.unsplash.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.databinding.ImageItemBinding;

public class GalleryViewHolder extends RecyclerView.ViewHolder {
  public UnsplashPhoto photo;
  public ImageItemBinding binding;

  public GalleryViewHolder(View root) {
    super(root);
    binding = ImageItemBinding.bind(root);
    ProgressBar progressBar = binding.progressBar;
    Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
    indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
    Context context = root.getContext();
    int marginH = context.getResources().getDimensionPixelSize(R.dimen.imageItemSideSpace);
    int itemSpace = context.getResources().getDimensionPixelSize(R.dimen.imageItemSpace);
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    View view = binding.imageView;
    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)view.getLayoutParams();
    // two columns, minus the side margin and half of the gap between them
    layoutParams.width = metrics.widthPixels / 2 - marginH - itemSpace / 2;
  }
  public void selectPhoto(PhotoSelectionListener listener, View view) {
    // Sends the photo from the holder's latest bind, so the result follows whatever item the
    // holder now shows.
    listener.onPhotoSelected(photo);
  }
}
