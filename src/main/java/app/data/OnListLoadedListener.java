/*
 * A one-method callback handed a raw, untyped List once a list load ends.
 */
package app.data;

import java.util.List;

/**
 * Gets the loaded list, or null when the load failed.
 */
public interface OnListLoadedListener {

    void onListLoaded(List list);
}
