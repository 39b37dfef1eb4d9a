/*
 * Predicate that casts each element to DiscoverItem and delegates to
 * DiscoverPresenter.matchesNamePrefix with the stored name.
 */
package app.discover.ui;

import java.util.function.Predicate;

import app.model.DiscoverItem;

public final class PrefixNameFilter implements Predicate<Object> {
    private final String name;

    public PrefixNameFilter(String name) {
        this.name = name;
    }

    @Override
    public final boolean test(Object obj) {
        return DiscoverPresenter.matchesNamePrefix(this.name, (DiscoverItem) obj);
    }
}
