package app.store.subscription;

import b.b.a.h_2;
import b.b.a.l;
import b.b.a.n.a_2;

public class SubscriptionPresenterFactory extends l {
    @Override
    public a_2<? extends h_2> a() {
        return new SubscriptionEventDispatcher();
    }
}
