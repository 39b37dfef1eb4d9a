/*
 * Contract the store screen's views implement: pass on a message, handle the back key, and fill
 * one plan card with its prices.
 */
package app.store.subscription;

import app.event.core.EventListener;
import app.event.core.Event;
import moxy.MvpView;

public interface SubscriptionView extends MvpView, EventListener {
    void handleMsg(Event event);

    void handleBackPressed();

    void initItem(int type, int title, int period, String price, String salePrice, int percent);
}
