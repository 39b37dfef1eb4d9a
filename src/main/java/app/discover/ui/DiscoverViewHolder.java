/*
 * Holds one feed cell's views and the DiscoverItem bound to it, and turns label taps into
 * DiscoverListener calls. The constructor fixes the content area to a square about half the screen
 * width and sizes the spinner relative to it. DiscoverAdapter later sets the height per item and
 * drives the image or video load, and ImageLoadListener and VideoPreparedListener call back to
 * hide the spinner. item and listener are set by the adapter, so a tap before binding would find
 * them null.
 */
package app.discover.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.scalablevideoview.ScalableVideoView;

import app.R;
import app.model.DiscoverItem;

public class DiscoverViewHolder extends RecyclerView.ViewHolder {
    /**
     * Overwritten from the adapter's flag on each bind.
     */
    public boolean appLabelShown = true;
    public AppCompatTextView authorNameView;
    public AppCompatTextView appNameView;
    public View contentView;
    /**
     * Set by DiscoverAdapter.bindItem, then read by the click handlers and the attach step.
     */
    public DiscoverItem item;
    public ScalableVideoView videoView;
    /**
     * Set to true by ImageLoadListener when an image arrives, and not cleared by DiscoverAdapter
     * when the cell is rebound.
     */
    public boolean imageLoaded;
    /**
     * Assigned through DiscoverAdapter.bindListener.
     */
    public DiscoverListener listener;
    public ImageView imageView;
    public ProgressBar loadingBar;

    public DiscoverViewHolder(View view) {
        super(view);
        this.videoView = (ScalableVideoView) view.findViewById(R.id.videoContent);
        this.imageView = (ImageView) view.findViewById(R.id.imageContent);
        this.contentView = view.findViewById(R.id.content);
        this.appNameView = (AppCompatTextView) view.findViewById(R.id.app);
        this.authorNameView = (AppCompatTextView) view.findViewById(R.id.author);
        this.appNameView.setOnClickListener(new AppClickListener(this));
        this.authorNameView.setOnClickListener(new AuthorClickListener(this));
        this.loadingBar = (ProgressBar) view.findViewById(R.id.loadingBar);
        this.loadingBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        Context context = view.getContext();
        Resources res = context.getResources();
        // The cast below requires the view's context to be an Activity, because the screen width
        // is read from its window manager.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // square cell sized to half the screen width minus the column spacing
        ViewGroup.LayoutParams lp = this.contentView.getLayoutParams();
        // For example, a 1080 px wide screen with even left and right margins of 8 px gives 540 -
        // 16 = 524 px on each side.
        int desiredWidth = (metrics.widthPixels / 2) - (res.getDimensionPixelSize(R.dimen.discoverContentEvenLeft) + res.getDimensionPixelSize(R.dimen.discoverContentEvenRight));
        lp.width = desiredWidth;
        lp.height = desiredWidth;
        ViewGroup.LayoutParams params = this.loadingBar.getLayoutParams();
        // The spinner is 15% of the cell width, truncated, so 524 px gives 78 px.
        desiredWidth = (int) (((float) desiredWidth) * 0.15f);
        params.height = desiredWidth;
        params.width = desiredWidth;
    }

    /**
     * Runs once prepareAsync has finished preparing the player; it starts playback and removes the
     * spinner.
     */
    public void onVideoPrepared(MediaPlayer mediaPlayer) {
        this.videoView.start();
        hideLoading();
    }

    public void onAppClick(View view) {
        // Passes the bound item's AppInfo, so both item and listener must already be set.
        this.listener.onAppSelected(this.item.app);
    }

    public void onAuthorClick(View view) {
        this.listener.onUserSelected(this.item.author);
    }

    /**
     * Shared by both load listeners and by the IOException path for video in DiscoverAdapter.
     */
    public final void hideLoading() {
        this.loadingBar.setVisibility(View.GONE);
    }
}
