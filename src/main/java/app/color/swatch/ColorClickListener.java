/*
 * Click listener for one swatch row. It holds the row's view holder and the selection callback,
 * and on each click lets the holder report its current item and position.
 */
package app.color.swatch;

import android.view.View;

public final class ColorClickListener implements View.OnClickListener {

    private final ColorViewHolder viewHolder;

    private final ColorSelectListener listener;

    public ColorClickListener(ColorViewHolder viewHolder, ColorSelectListener listener) {
        this.viewHolder = viewHolder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        viewHolder.notifySelected(listener, view);
    }
}
