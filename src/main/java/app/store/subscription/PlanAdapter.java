/*
 * Feeds the store's horizontal picture strip. Each item is a drawable resource id, inflated into a
 * store_item row and loaded through Glide into a PlanImageTarget, which reshapes the row to fit
 * the picture. The item list is set from outside through setItems on the base adapter, so this
 * class only creates holders and binds ids.
 */
package app.store.subscription;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DiscoverBaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.AndroidResourceSignature;

import com.norvero.glitchy.R;

public class PlanAdapter extends DiscoverBaseAdapter {

    public PlanAdapter() {
        super(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object itemData) {
        PlanViewHolder planHolder = (PlanViewHolder) holder;
        // Items must be boxed Integer resource ids, because any other item type throws at this
        // cast.
        int resId = (int) itemData;
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(planHolder.image).asDrawable().load(resId);

        // Glide adds this signature to the cache key, so a resource loaded under another
        // configuration of the context, such as night mode, does not share a cache entry.
        Key transformation = AndroidResourceSignature.obtain(planHolder.image.getContext());
        request.apply(new RequestOptions().signature(transformation)).into(new PlanImageTarget(planHolder));
    }

    @Override
    public void updateItem(RecyclerView.ViewHolder holder, Object itemData) {
        PlanViewHolder planHolder = (PlanViewHolder) holder;
    }
}
