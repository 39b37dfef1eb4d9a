/*
 * Adapter for the vertical font list, built on DiscoverBaseAdapter, which takes a
 * FontAdapterCallback as its listener and holds the items. bindListener wires each row's clicks to
 * the callback by the row's current position. bindItem draws the font's name in its own typeface.
 */
package app.textedit;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.adapter.DiscoverBaseAdapter;

/**
 * The vertical font list: each row shows the font's name in that font; the selected one is
 * opaque.
 */
public class FontListAdapter extends DiscoverBaseAdapter {

    public static class FontHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public FontHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }

    public FontListAdapter(FontAdapterCallback callback) {
        super(callback);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item_font layout must have a TextView at its root, because the row is cast to one
        // and used as the name.
        return new FontHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void bindListener(RecyclerView.ViewHolder holder, Object listener) {
        FontAdapterCallback callback = (FontAdapterCallback) listener;
        holder.itemView.setOnClickListener(v -> {
            // Read at click time, not bind time, so a row moved by an insert reports its current
            // index; NO_POSITION during a pending update is ignored.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                callback.onFontClicked(position);
            }
        });
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item) {
        FontHolder fontHolder = (FontHolder) holder;
        Font font = (Font) item;
        fontHolder.name.setText(font.name);
        // Typefaces come from Font's cache, so rebinding a row does not reload the font file.
        fontHolder.name.setTypeface(font.typeface(holder.itemView.getContext()));
        // The selected row is drawn at full opacity and every other row at half.
        fontHolder.name.setAlpha(font.selected ? 1f : 0.5f);
    }
}
