package app.editor.blend;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.glitch.editor.ui.list.AdapterCallback;
import app.glitch.editor.ui.list.ItemsAdapter;

import com.norvero.glitchy.R;

public class GlitchItemAdapter extends ItemsAdapter {

    public GlitchItemAdapter(AdapterCallback l) {
        super(l);
    }

    /**
     * Every view type inflates the same R.layout.item, so the second argument is ignored and every
     * row gets a BlendItemViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BlendItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item, viewGroup, false));
    }
}
