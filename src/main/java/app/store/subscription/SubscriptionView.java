package app.store.subscription;

import app.event.core.EventListener;
import b.b.a.h_2;

public interface SubscriptionView extends h_2, EventListener {
    void initItem(int type, int title, int period, String price, String salePrice, int percent);
}
