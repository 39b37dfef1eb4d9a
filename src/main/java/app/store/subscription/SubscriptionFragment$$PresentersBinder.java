package app.store.subscription;

import b.b.a.f_2;
import b.b.a.i_2;
import b.b.a.m.a_2;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionPresenterProvider extends i_2<SubscriptionFragment> {
    @Override
    public List<a_2<SubscriptionFragment>> a() {
        List<a_2<SubscriptionFragment>> list = new ArrayList<>(1);
        list.add(new StorePresenterBinder());
        return list;
    }

    public class StorePresenterBinder extends a_2 {
        public StorePresenterBinder() {
            super("_presenter", null, StorePresenter.class);
        }

        @Override
        public f_2 a(Object target) {
            return new StorePresenter();
        }

        @Override
        public void a(Object target, f_2 presenter) {
            ((SubscriptionFragment) target).presenter = (StorePresenter) presenter;
        }
    }
}
