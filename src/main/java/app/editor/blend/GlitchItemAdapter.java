package app.editor.blend;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.studio.glitchy.ui.timeline.BaseTimelineAdapter;
import app.studio.glitchy.ui.timeline.OnItemClickListener;

import com.norvero.glitchy.R;

public class GlitchItemAdapter extends BaseTimelineAdapter {

    public GlitchItemAdapter(OnItemClickListener l) {
        super(l);
    }

    /**
     * Every view type inflates the same R.layout.item, so the second argument is ignored and every
     * row gets a GlitchItemViewHolder.
     */
    @Override
    public RecyclerView.d0 b(ViewGroup viewGroup, int i) {
        return new GlitchItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item, viewGroup, false));
    }
}
