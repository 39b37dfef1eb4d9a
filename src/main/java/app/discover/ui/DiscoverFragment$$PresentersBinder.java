package app.discover.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a DiscoverPresenter into the fragment's presenter field through a single registered
 * binding.
 */
public class DiscoverScreenDelegate extends b.b.a.i_2<DiscoverFragment> {

    public class PresenterBinding extends b.b.a.m.a_2 {
        public PresenterBinding() {
            super("_presenter", null, DiscoverPresenter.class);
        }

        @Override
        public void a(Object screen, b.b.a.f_2 presenter) {
            ((DiscoverFragment) screen).presenter = (DiscoverPresenter) presenter;
        }

        @Override
        public b.b.a.f_2 a(Object screen) {
            // Each call creates a new DiscoverPresenter.
            return new DiscoverPresenter();
        }
    }

    @Override
    public List<b.b.a.m.a_2<DiscoverFragment>> a() {
        // The list is sized for its one binding.
        List<b.b.a.m.a_2<DiscoverFragment>> bindings = new ArrayList(1);
        bindings.add(new PresenterBinding());
        return bindings;
    }
}
