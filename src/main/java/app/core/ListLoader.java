package app.core;

import app.data.OnListLoadedListener;

/**
 * Loads the discover list and reports it to the listener.
 */
public interface ListLoader {

    void loadList(OnListLoadedListener listener);
}
