package app.discover.ui;

import app.model.DiscoverItem;

/**
 * Predicate that accepts items passing matchesExactName for the stored name. Arguments must be
 * DiscoverItem.
 */
public final class ExactNameFilter implements b.d.b.a.g_2 {
    private final String name;

    public ExactNameFilter(String name) {
        this.name = name;
    }

    @Override
    public final boolean a(Object obj) {
        return DiscoverPresenter.matchesExactName(this.name, (DiscoverItem) obj);
    }
}
