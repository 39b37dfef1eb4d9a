/*
 * Holds one chip's label and reports a tap on it, as the chip's adapter position, to an
 * OnIndexSelectedListener.
 */
package app.discover.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.listener.OnIndexSelectedListener;

public class TextItemHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView label;
    public OnIndexSelectedListener listener;
    /**
     * Holds -1 until TextItemAdapter assigns real drawable ids when it creates the holder.
     */
    public int selectedBackgroundRes = -1;
    public int unselectedBackgroundRes = -1;

    public TextItemHolder(View view) {
        super(view);
        this.label = (AppCompatTextView) view.findViewById(R.id.text);
        this.label.setOnClickListener(new TextItemClickListener(this));
    }

    public void onSelected(View view) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the chip was removed
        // while the tap was pending, and that value is passed on unchanged.
        this.listener.onIndexSelected(getAdapterPosition());
    }
}
