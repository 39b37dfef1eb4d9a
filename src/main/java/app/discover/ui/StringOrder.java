/*
 * Singleton comparator that orders two objects as Strings in natural order; non-String arguments
 * throw ClassCastException.
 */
package app.discover.ui;

import java.util.Comparator;

public final class StringOrder implements Comparator {
    public static final StringOrder instance = new StringOrder();

    private StringOrder() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((String) obj).compareTo((String) obj2);
    }
}
