/*
 * Glide listener that hides a cell's loading bar when its image request ends, whether it succeeds
 * or fails.
 */
package app.discover.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Drawable> {
    public final DiscoverViewHolder holder;

    public ImageLoadListener(DiscoverViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.holder.hideLoading();
        // Returning false lets Glide go on with its usual failure handling, such as showing an
        // error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.holder.hideLoading();
        // Only a successful load sets imageLoaded.
        this.holder.imageLoaded = true;
        // Returning false lets Glide put the drawable into the image view as usual.
        return false;
    }
}
