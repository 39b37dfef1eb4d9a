/*
 * Binds DiscoverItem entries into feed cells, and starts loading their media only when a cell is
 * attached to the window rather than when it is bound. bindItem fills in the text and resizes the
 * content view from the item's aspect ratio. onViewAttachedToWindow then clears any earlier image
 * request and player, and either prepares a muted, looping video or starts a Glide image load.
 * Both paths show the cell's loading bar, and VideoPreparedListener or ImageLoadListener hides it
 * when the load finishes. The attach step reads holder.item, so bindItem has to have run for that
 * holder first.
 */
package app.discover.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.yqritc.scalablevideoview.ScalableType;

import java.io.IOException;

import app.R;
import app.adapter.DiscoverBaseAdapter;
import app.model.DiscoverItem;

/**
 * Adapter for the two-column feed. appLabelShown is copied into each holder on bind and controls
 * whether the app label shows.
 */
public class DiscoverAdapter extends DiscoverBaseAdapter {
    /**
     * Changing this affects only cells bound afterwards; cells already on screen keep their copied
     * value until they are rebound.
     */
    public boolean appLabelShown = true;

    public DiscoverAdapter(DiscoverListener listener) {
        super(listener);
    }

    /**
     * Stores the callback the base adapter supplies in the holder so label taps can reach it; the
     * cast requires it to be a DiscoverListener.
     */
    @Override
    public void bindListener(RecyclerView.ViewHolder holder, Object callback) {
        ((DiscoverViewHolder) holder).listener = (DiscoverListener) callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // Every cell uses the same discover_item layout whatever the viewType, and the inflated
        // view is not attached to the container.
        return new DiscoverViewHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.discover_item, container, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item) {
        DiscoverViewHolder discoverViewHolder = (DiscoverViewHolder) holder;
        DiscoverItem discoverItem = (DiscoverItem) item;
        discoverViewHolder.item = discoverItem;
        discoverViewHolder.appLabelShown = this.appLabelShown;
        // The author name is placed into the instagramUser string resource by replacing its #user
        // placeholder.
        discoverViewHolder.authorNameView.setText(discoverViewHolder.itemView.getContext().getString(R.string.instagramUser).replace("#user", discoverItem.author));
        // The app label shows only while appLabelShown is on.
        discoverViewHolder.appNameView.setVisibility(discoverViewHolder.appLabelShown ? View.VISIBLE : View.GONE);
        discoverViewHolder.appNameView.setText(discoverItem.app.name);
        ViewGroup.LayoutParams params = discoverViewHolder.contentView.getLayoutParams();
        // Height follows the width set in the holder constructor; for example, a width of 500 px
        // and an aspect ratio of 1.25 give 400 px. An aspect ratio of 0 makes the float division
        // infinite, and the int cast turns that into Integer.MAX_VALUE.
        params.height = (int) (((float) params.width) / discoverViewHolder.item.aspectRatio);
        // Only the params object was changed, so a layout request is needed for the new height to
        // take effect.
        discoverViewHolder.contentView.requestLayout();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        DiscoverViewHolder discoverViewHolder = (DiscoverViewHolder) holder;
        // Clearing the image view cancels any Glide request still tied to it from an earlier item,
        // so an old image cannot land in a reused cell.
        RequestManager requestManager = Glide.with(discoverViewHolder.imageView);
        requestManager.clear(discoverViewHolder.imageView);
        // release the player left over from a previous binding
        try {
            // Exceptions from release are swallowed so that the new load below still runs.
            discoverViewHolder.videoView.release();
        } catch (Exception e) {
        }
        if (discoverViewHolder.item.isVideo) {
            try {
                discoverViewHolder.loadingBar.setVisibility(View.VISIBLE);
                discoverViewHolder.videoView.setVisibility(View.VISIBLE);
                discoverViewHolder.imageView.setVisibility(View.GONE);
                // setDataSource can throw IOException; the catch below then hides the spinner and
                // leaves the video view visible but without content.
                discoverViewHolder.videoView.setDataSource(discoverViewHolder.item.url);
                discoverViewHolder.videoView.setScalableType(ScalableType.FIT_CENTER);
                discoverViewHolder.videoView.setLooping(true);
                // The video plays muted and looping, and playback starts only in onVideoPrepared
                // once prepareAsync completes, which also hides the spinner.
                discoverViewHolder.videoView.setVolume(0.0f, 0.0f);
                discoverViewHolder.videoView.prepareAsync(new VideoPreparedListener(discoverViewHolder));
                return;
            } catch (IOException e2) {
                e2.printStackTrace();
                discoverViewHolder.hideLoading();
                return;
            }
        }
        // Image path: the video view is hidden, and the image view and spinner stay visible until
        // ImageLoadListener reports success or failure.
        discoverViewHolder.videoView.setVisibility(View.GONE);
        discoverViewHolder.imageView.setVisibility(View.VISIBLE);
        discoverViewHolder.loadingBar.setVisibility(View.VISIBLE);
        RequestBuilder<Drawable> imageRequest = Glide.with(discoverViewHolder.imageView).load(discoverViewHolder.item.url);
        imageRequest.listener(new ImageLoadListener(discoverViewHolder));
        imageRequest.into(discoverViewHolder.imageView);
    }
}
