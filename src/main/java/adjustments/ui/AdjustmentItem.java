/*
 * One entry in the adjustments strip: one or several adjustment types shown under a single icon,
 * with a title used only for groups and an enabled flag for dimming.
 */
package adjustments.ui;

import app.effect.adjust.AdjustmentType;

import java.util.ArrayList;
import java.util.Arrays;

public class AdjustmentItem {

    public ArrayList<AdjustmentType> types = new ArrayList<>();
    public int iconRes = -1;
    public int titleRes;
    public boolean enabled = true;

    public AdjustmentItem(AdjustmentType type, int icon) {
        types.add(type);
        iconRes = icon;
    }

    public AdjustmentItem(AdjustmentType[] group, int icon, int title) {
        types.addAll(Arrays.asList(group));
        iconRes = icon;
        titleRes = title;
    }

}
