/*
 * Contract the presenter uses to hand over the list and ask for redraws.
 */
package adjustments.ui;

import moxy.MvpView;
import app.event.core.EventListener;

import java.util.List;

public interface AdjustmentsView extends MvpView, EventListener {

    void refresh();

    void setItems(List<AdjustmentItem> items);

}
