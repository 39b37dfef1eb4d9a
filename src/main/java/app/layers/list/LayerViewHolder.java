/*
 * Holds one layer row: binds a BrushState to the cover image, hidden-state icon and frame, and
 * sends a tap (toggle visibility) or a long press (open the context menu) to the listener with the
 * row's adapter position.
 */
package app.layers.list;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseApplication;
import app.ImageLoader;
import app.R;
import app.core.DefaultImageLoader;
import app.core.di.AppComponent;
import app.core.brush.BrushState;

public class LayerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fetched from the app component once per holder; bind casts it to DefaultImageLoader to read
     * its bitmap cache.
     */
    public ImageLoader imageLoader = ((AppComponent) BaseApplication.component).subcomponent().imageLoader();
    public BrushState layer;
    public ImageView coverView;
    public ImageView hideIcon;
    public View frameView;
    public LayerRowListener listener;

    public LayerViewHolder(View itemView) {
        super(itemView);
        coverView = itemView.findViewById(R.id.cover);
        hideIcon = itemView.findViewById(R.id.hideIcon);
        frameView = itemView.findViewById(R.id.frame);
        itemView.setOnClickListener(new LayerItemClickListener(this));
        itemView.setOnLongClickListener(new LayerItemLongClickListener(this));
    }
    public void onShowHideClick(View v) {
        int position = getAdapterPosition();
        listener.toggleVisibility(position);
    }
    public void bind(BrushState layer) {
        this.layer = layer;
        // The cover bitmap comes from the loader's bitmaps map, keyed by this layer.
        Bitmap bitmap = ((DefaultImageLoader) imageLoader).bitmaps.get(this.layer);
        coverView.setImageBitmap(bitmap);
        // Hidden layers show the hide icon and a half-transparent cover; active layers get the
        // highlighted frame.
        hideIcon.setVisibility(this.layer.visible ? View.GONE : View.VISIBLE);
        coverView.setAlpha(this.layer.visible ? 1f : 0.5f);
        int res = this.layer.active ? R.drawable.layer_list_item_frame_active : R.drawable.layer_list_item_frame;
        frameView.setBackgroundResource(res);
        // The cover is made visible by a posted runnable, so it appears on a later pass of the
        // message loop rather than during this bind.
        ShowItemRunnable runnable = new ShowItemRunnable(this, true);
        coverView.post(runnable);
    }
    public void setCoverVisible(boolean visible) {
        coverView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    public boolean onLongClick(View v) {
        int position = getAdapterPosition();
        listener.openContextMenu(position);
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
