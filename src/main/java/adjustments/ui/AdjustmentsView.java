package adjustments.ui;

import app.event.core.EventListener;

import java.util.List;

/**
 * onEvent and onReady are not declared here; they come from the inherited interfaces.
 */
public interface AdjustmentsView extends b.b.a.h_2, EventListener {

    void refresh();

    void setItems(List<AdjustmentItem> items);

}
