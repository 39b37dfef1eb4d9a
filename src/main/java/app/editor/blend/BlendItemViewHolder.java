/*
 * Binds a blend preset row. bind paints the label background in the preset's colour. bindItem
 * loads the preset image from its file path and dims it when the row is selected.
 */
package app.editor.blend;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.color.BlendColor;
import app.glitch.editor.ui.list.holder.ItemHolder;
import app.glitch.editor.ui.list.model.BaseItem;
import app.glitch.editor.ui.list.model.ItemPayload;

import com.bumptech.glide.Glide;

public class BlendItemViewHolder extends ItemHolder {
    public BlendItemViewHolder(View v) {
        super(v);
    }

    public void applyPayload(ItemPayload payload) {
    }

    public void bind(BaseItem item) {
        super.bind(item);
        BlendColor blendColor = ((BlendItem) item).preset.color;
        // Each 0–1 component is scaled to 0–255 and truncated, for example alpha 0.5 gives 127.
        int backgroundColor = Color.argb((int) (blendColor.alpha * 255.0f), (int) (blendColor.red * 255.0f), (int) (blendColor.green * 255.0f), (int) (blendColor.blue * 255.0f));
        ((GradientDrawable) this.label.getBackground().mutate()).setColor(backgroundColor);
    }

    public void bindItem(BaseItem adapterItem) {
        BlendItem item = (BlendItem) adapterItem;
        Glide.with(this.image).load(item.preset.filePath).into(this.image);
        // A selected row is drawn at half opacity, and other rows are drawn fully opaque.
        this.image.setAlpha(item.selected ? 0.5f : 1.0f);
        this.label.setText("");
    }
}
