/*
 * Row holder for a swatch. It finds the color ImageView once, keeps the item last bound to it, and
 * turns a click into a ColorSelectListener call.
 */
package app.color.swatch;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.R;

public class ColorViewHolder extends RecyclerView.ViewHolder {

    public ImageView colorImage;

    public ColorItem colorItem;

    public ColorViewHolder(View itemView) {
        super(itemView);

        colorImage = itemView.findViewById(R.id.color);
    }

    public void notifySelected(ColorSelectListener listener, View view) {
        // getAdapterPosition gives RecyclerView.NO_POSITION when the holder has no current
        // position, and colorItem stays null until an item is bound.
        listener.onColorSelected(colorItem, getAdapterPosition());
    }
}
