/*
 * Tracks which adjustment is open and drives the editor's center and bottom panels. The item list
 * goes to the view once on first attach; a selection then changes the enabled flags of those same
 * objects and asks the view to refresh, while selectedIndex records the open position, with -1
 * meaning none.
 */
package adjustments.ui;

import moxy.MvpPresenter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.billing.events.CenterImageEvents;
import app.billing.EditorPresenter;
import app.curve.editor.CurveEditorFragment;
import app.di.module.ServiceComponent;
import app.editor.adjust.AdjustFragment;
import app.effect.adjust.AdjustmentType;
import app.event.BottomPanelEvent;
import app.ui.bottombar.BottomBarFragment;
import app.ui.panel.SetCenterPanelMessage;

import com.norvero.glitchy.App;
import com.norvero.glitchy.R;

import java.util.ArrayList;
import java.util.List;

public class AdjustmentsPresenter extends MvpPresenter<AdjustmentsView> {
    public EditorPresenter editor;
    /**
     * Fixed strip order; the fourth entry groups highlights and shadows under one tone icon and
     * title.
     */
    public List<AdjustmentItem> items = new ArrayList<AdjustmentItem>() {{
        add(new AdjustmentItem(AdjustmentType.EXPOSURE, R.drawable.ic_exposure));
        add(new AdjustmentItem(AdjustmentType.CONTRAST, R.drawable.ic_contrast));
        add(new AdjustmentItem(AdjustmentType.SATURATION, R.drawable.ic_saturation));
        add(new AdjustmentItem(new AdjustmentType[] {AdjustmentType.HIGHLIGHTS, AdjustmentType.SHADOWS}, R.drawable.ic_tone, R.string.tone));
        add(new AdjustmentItem(AdjustmentType.WARMTH, R.drawable.ic_warmth));
        add(new AdjustmentItem(AdjustmentType.CURVES, R.drawable.ic_curves));
    }};
    public int selectedIndex = -1;

    public AdjustmentsPresenter() {
        super();
        // App.activityComponent is the activity's ServiceComponent, which hands out the editor.
        editor = ((ServiceComponent) App.activityComponent).getService();
    }

    public void onAdjustmentSelected(AdjustmentItem item, int position) {
        // Tapping the open adjustment again closes it and re-enables every item.
        if (selectedIndex == position) {
            setAllEnabled(true);

            editor.onEvent(new SetCenterPanelMessage(null));
            editor.onEvent( CenterImageEvents.PANEL_TRANSITION);

            selectedIndex = -1;
        } else {
            // Opening an item dims all the others: tapping position 2 while none is open dims
            // every row but saturation and sets selectedIndex to 2.
            setAllEnabled(false);
            item.enabled = true;

            // Only the first type picks the panel, so curves must stay alone in its item; other
            // items open an AdjustFragment that gets the whole type list as its adjustments
            // argument.
            if (item.types.get(0) != AdjustmentType.CURVES) {
                Fragment f = new AdjustFragment();
                Bundle b = new Bundle();
                b.putSerializable("adjustments", item.types);
                f.setArguments(b);
                editor.onEvent(new SetCenterPanelMessage(f));
                editor.onEvent(CenterImageEvents.PANEL_TRANSITION);
            } else {
                // The curve editor is set without the panel transition event the other branch
                // posts.
                editor.onEvent(new SetCenterPanelMessage(new CurveEditorFragment()));
            }

            selectedIndex = position;
        }
        getViewState().refresh();
    }

    @Override
    public void onFirstViewAttach() {
        getViewState().setItems(items);
    }



    public final void setAllEnabled(boolean isEnabled) {
        for (AdjustmentItem item : items) {
            item.enabled = isEnabled;
        }
    }

    /**
     * Leaves selectedIndex and the enabled flags as they are.
     */
    public void showDefaultPanel() {
        editor.onEvent(new SetCenterPanelMessage(null));
        editor.onEvent(new BottomPanelEvent(new BottomBarFragment()));
    }

}
