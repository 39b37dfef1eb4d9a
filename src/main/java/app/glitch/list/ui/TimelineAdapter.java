/*
 * Creates the timeline list's row holders on top of ItemsAdapter, handing the callback straight to
 * it and inflating either the item layout or the fold layout according to the view type.
 */
package app.glitch.list.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.glitch.editor.ui.list.AdapterCallback;
import app.glitch.editor.ui.list.ItemsAdapter;
import app.glitch.editor.ui.list.holder.FoldItemHolder;
import app.ui.timeline.holder.TimelineItemHolder;

import com.norvero.glitchy.R;

public class TimelineAdapter extends ItemsAdapter {

    public TimelineAdapter(AdapterCallback callback) {
        super(callback);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // view types 0 and 1 share the item layout, 2 is the fold row
            case 0:
            case 1:
                // Inflating with attachToRoot false lets RecyclerView attach the row itself while
                // the parent still supplies the layout params.
                return new TimelineItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item, parent, false));
            case 2:
                return new FoldItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fold_item, parent, false));
        }
        // Any other view type gets null.
        return null;
    }
}
