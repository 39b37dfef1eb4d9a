/*
 * Chip adapter for the app and user filter rows, set up with an item layout and two background
 * drawables. Holders receive the backgrounds once when they are created, and the index listener
 * through bindListener. bindItem then styles each chip from its FilterItem's selected flag. Taps
 * reach the presenter through the holder's index callback, and the fragment redraws a single chip
 * with notifyItemChanged.
 */
package app.discover.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DiscoverBaseAdapter;
import app.listener.OnIndexSelectedListener;

public class TextItemAdapter extends DiscoverBaseAdapter {
    public int layoutRes;
    public int selectedRes;
    public int unselectedRes;

    public TextItemAdapter(OnIndexSelectedListener listener, int layoutRes, int selectedRes, int unselectedRes) {
        super(listener);
        this.layoutRes = layoutRes;
        this.selectedRes = selectedRes;
        this.unselectedRes = unselectedRes;
    }

    @Override
    public void bindListener(RecyclerView.ViewHolder holder, Object callback) {
        ((TextItemHolder) holder).listener = (OnIndexSelectedListener) callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        TextItemHolder textItemHolder = new TextItemHolder(LayoutInflater.from(container.getContext()).inflate(this.layoutRes, container, false));
        // The backgrounds are copied into the holder so that bindItem can style the chip from the
        // holder alone.
        textItemHolder.selectedBackgroundRes = this.selectedRes;
        textItemHolder.unselectedBackgroundRes = this.unselectedRes;
        return textItemHolder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item) {
        TextItemHolder textItemHolder = (TextItemHolder) holder;
        FilterItem chip = (FilterItem) item;
        textItemHolder.label.setText(chip.text);
        // black text when selected, white otherwise
        textItemHolder.label.setTextColor(chip.selected ? Color.BLACK : Color.WHITE);
        // Text color and background are both set on every bind, so a recycled chip never keeps a
        // previous item's selected look.
        textItemHolder.label.setBackgroundResource(chip.selected ? textItemHolder.selectedBackgroundRes : textItemHolder.unselectedBackgroundRes);
    }
}
