package app.discover.ui;

import app.model.DiscoverItem;

/**
 * Predicate that accepts items passing matchesNamePrefix for the stored name. Arguments must be
 * DiscoverItem.
 */
public final class PrefixNameFilter implements b.d.b.a.g_2 {
    private final String name;

    public PrefixNameFilter(String name) {
        this.name = name;
    }

    @Override
    public final boolean a(Object obj) {
        return DiscoverPresenter.matchesNamePrefix(this.name, (DiscoverItem) obj);
    }
}
