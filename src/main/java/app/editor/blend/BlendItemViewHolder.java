package app.editor.blend;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.color.BlendColor;
import app.photo.editor.ui.list.holder.ItemViewHolder;
import app.photo.editor.ui.list.item.ItemPayload;
import app.photo.editor.ui.list.item.ListItem;

public class BlendItemViewHolder extends ItemViewHolder {
    public BlendItemViewHolder(View v) {
        super(v);
    }

    public void applyPayload(ItemPayload payload) {
    }

    public void bind(ListItem item) {
        super.bind(item);
        BlendColor blendColor = ((BlendItem) item).effect.color;
        // Channels in [0, 1] scale to 0..255; 0.5 gives 127 because the cast truncates.
        int backgroundColor = Color.argb((int) (blendColor.alpha * 255.0f), (int) (blendColor.red * 255.0f), (int) (blendColor.green * 255.0f), (int) (blendColor.blue * 255.0f));
        ((GradientDrawable) this.label.getBackground()).setColor(backgroundColor);
    }

    public void bindContent(ListItem adapterItem) {
        BlendItem item = (BlendItem) adapterItem;
        b.c.a.b_2.a(this.icon).a(item.effect.preview).a(this.icon);
        // Selected items are drawn half transparent.
        this.icon.setAlpha(item.selected ? 0.5f : 1.0f);
        // The label shows only its colored background, never text.
        this.label.setText("");
    }
}
