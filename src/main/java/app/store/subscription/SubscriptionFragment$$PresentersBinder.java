/*
 * Tells Moxy how to fill SubscriptionFragment's presenter. It lists one field, which makes a new
 * StorePresenter and stores it in the fragment's presenter field.
 */
package app.store.subscription;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionFragment$$PresentersBinder extends PresenterBinder<SubscriptionFragment> {
    @Override
    public List<PresenterField<? super SubscriptionFragment>> getPresenterFields() {
        List<PresenterField<? super SubscriptionFragment>> list = new ArrayList<>(1);
        list.add(new StorePresenterBinder());
        return list;
    }

    public class StorePresenterBinder extends PresenterField<SubscriptionFragment> {
        public StorePresenterBinder() {
            super("_presenter", null, StorePresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(SubscriptionFragment target) {
            return new StorePresenter();
        }

        @Override
        public void bind(SubscriptionFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter only ever makes a StorePresenter.
            target.presenter = (StorePresenter) presenter;
        }
    }
}
