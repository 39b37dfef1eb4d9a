/*
 * Binds Unsplash photos into a grid: each cell gets a height that keeps the photo's aspect ratio,
 * shows a spinner while Glide loads the regular-size URL at exactly the cell's size, and reports
 * the outcome to ImageLoadListener. A tap on the image reaches the selection listener through
 * GalleryItemClickListener.
 */
package app.unsplash.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.R;
import app.adapter.DiscoverBaseAdapter;

public class GalleryAdapter extends DiscoverBaseAdapter {
  public GalleryAdapter(PhotoSelectionListener listener) {
    super(listener);
  }
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.image_item, parent, false);
    return new GalleryViewHolder(view);
  }
  @Override public void bindItem(RecyclerView.ViewHolder holder, Object item) {
    GalleryViewHolder gvh = (GalleryViewHolder)holder;
    UnsplashPhoto unsplashPhoto = gvh.photo = (UnsplashPhoto)item;
    int imageWidth = unsplashPhoto.width;
    int imageHeight = unsplashPhoto.height;
    View imageView = gvh.binding.imageView;
    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
    // Height follows the photo's aspect ratio against the width fixed in GalleryViewHolder; width
    // 520 for a 4000 x 3000 photo gives 520 * 3000 / 4000 = 390.
    layoutParams.height = (int)((float)layoutParams.width * imageHeight / imageWidth);
    // Shown on every bind because a recycled holder may carry a spinner hidden by an earlier load;
    // ImageLoadListener hides it again.
    gvh.binding.progressBar.setVisibility(View.VISIBLE);
    String url = gvh.photo.imageUrl;
    RequestBuilder<Drawable> requestBuilder = Glide.with(gvh.binding.imageView).load(url);
    // override makes Glide decode at the computed cell size instead of the image's full size.
    RequestBuilder<Drawable> sizedRequest = requestBuilder.apply(new RequestOptions().override(layoutParams.width, layoutParams.height));
    sizedRequest.listener(new ImageLoadListener(gvh));
    sizedRequest.into(gvh.binding.imageView);
  }
  @Override
  public void bindListener(RecyclerView.ViewHolder holder, Object listener) {
    GalleryViewHolder gvh = (GalleryViewHolder)holder;
    PhotoSelectionListener photoListener = (PhotoSelectionListener)listener;
    View view = gvh.binding.imageView;
    view.setOnClickListener(new GalleryItemClickListener(gvh, photoListener));
  }
}
