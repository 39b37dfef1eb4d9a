package adjustments.ui;

import app.effect.adjust.AdjustmentType;

import java.util.ArrayList;
import java.util.Arrays;

public class AdjustmentItem {

    public ArrayList<AdjustmentType> items = new ArrayList<>();
    public int iconRes = -1;
    public int titleRes;
    public boolean enabled = true;

    /**
     * For a single-type row, titleRes stays 0 because the adapter takes the title from the type
     * instead.
     */
    public AdjustmentItem(AdjustmentType item, int icon) {
        items.add(item);
        iconRes = icon;
    }

    public AdjustmentItem(AdjustmentType[] itemsArr, int icon, int title) {
        items.addAll(Arrays.asList(itemsArr));
        iconRes = icon;
        titleRes = title;
    }

}
