/*
 * The presenter delegate calls getPresenterFields first, then providePresenter to obtain a
 * presenter, and then bind to store it, in that order.
 */
package app.discover.ui;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Binds a DiscoverPresenter into the fragment's presenter field through a single registered
 * binding.
 */
public class DiscoverFragment$$PresentersBinder extends PresenterBinder<DiscoverFragment> {

    public class PresenterBinding extends PresenterField<DiscoverFragment> {
        public PresenterBinding() {
            // The middle argument is null, and the last names the presenter class that bind's cast
            // and providePresenter agree on.
            super("_presenter", null, DiscoverPresenter.class);
        }

        /**
         * bind throws ClassCastException unless the presenter it is given is a DiscoverPresenter.
         */
        @Override
        public void bind(DiscoverFragment screen, MvpPresenter presenter) {
            ((DiscoverFragment) screen).presenter = (DiscoverPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DiscoverFragment screen) {
            // Each call creates a new DiscoverPresenter.
            return new DiscoverPresenter();
        }
    }

    @Override
    public List<PresenterField<? super DiscoverFragment>> getPresenterFields() {
        // The list is sized for its one binding.
        List<PresenterField<? super DiscoverFragment>> bindings = new ArrayList(1);
        bindings.add(new PresenterBinding());
        return bindings;
    }
}
