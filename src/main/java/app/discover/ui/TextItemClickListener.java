/*
 * Forwards chip taps to TextItemHolder.onSelected, which reports the chip's adapter position.
 */
package app.discover.ui;

import android.view.View;

public final class TextItemClickListener implements View.OnClickListener {
    private final TextItemHolder holder;

    public TextItemClickListener(TextItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onSelected(view);
    }
}
