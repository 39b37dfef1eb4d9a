/*
 * Binds timeline rows: a group row shows the name and image of its currently chosen member, while
 * a single row shows the entry's prefix followed by its index, dims when selected and shows a lock
 * marker for flagged entries. Both paths paint the label background with a colour read once in the
 * constructor, and load the entry's file path into the image through Glide.
 */
package app.ui.timeline.holder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.glitch.effect.GlitchEntry;
import app.glitch.editor.ui.list.holder.ItemHolder;
import app.glitch.editor.ui.list.model.BaseItem;
import app.glitch.editor.ui.list.model.GroupItem;
import app.ui.timeline.model.ExpandableGroup;
import app.ui.timeline.model.TimelineItem;

import com.bumptech.glide.Glide;

import com.norvero.glitchy.R;

public class TimelineItemHolder extends ItemHolder {
    public View lockView;
    public int backgroundColor;


    public TimelineItemHolder(View itemView) {
        super(itemView);
        lockView = itemView.findViewById(R.id.lock);
        backgroundColor = itemView.getContext().getResources().getColor(R.color.itemTextBackgroundColor);
    }

    @Override
    public void bindGroup(GroupItem groupItem) {
        // Every group bound here must be an ExpandableGroup, and currentIndex must lie inside its
        // item list or get throws.
        ExpandableGroup group = (ExpandableGroup) groupItem;
        GlitchEntry entry = group.items.get(group.currentIndex).info;
        label.setText(entry.set.name);
        GradientDrawable gradientDrawable = (GradientDrawable) label.getBackground();
        gradientDrawable.setColor(backgroundColor);

        Glide.with(image).load(entry.filePath).into(image);
    }

    @Override
    public void bindItem(BaseItem baseItem) {
        TimelineItem item = (TimelineItem) baseItem;
        GlitchEntry entry = item.info;
        // For example, prefix "A" with index 3 gives the label "A3".
        String name = entry.set.prefix + item.index;
        label.setText(name);
        GradientDrawable gradientDrawable = (GradientDrawable) label.getBackground();
        gradientDrawable.setColor(backgroundColor);

        Glide.with(image).load(entry.filePath).into(image);

        // Selected rows are drawn at half opacity.
        float alpha = item.selected ? 0.5f : 1.0f;
        image.setAlpha(alpha);
        label.setAlpha(alpha);

        lockView.setVisibility(entry.flagged ? View.VISIBLE : View.GONE);
    }
}
