/*
 * Predicate that casts each element to DiscoverItem and delegates to
 * DiscoverPresenter.matchesExactName with the stored name.
 */
package app.discover.ui;

import java.util.function.Predicate;

import app.model.DiscoverItem;

public final class ExactNameFilter implements Predicate<Object> {
    private final String name;

    public ExactNameFilter(String name) {
        this.name = name;
    }

    @Override
    public final boolean test(Object obj) {
        return DiscoverPresenter.matchesExactName(this.name, (DiscoverItem) obj);
    }
}
