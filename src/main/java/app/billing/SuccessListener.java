package app.billing;

import app.core.ListLoader;

/**
 * Passes a successful load result and its listener to the dispatcher's notifySuccess.
 */
public final class SuccessListener implements b.d.a.a.k.c_2 {
    private final ListLoadDispatcher store;
    private final ListLoader.OnListLoadedListener callback;

    public SuccessListener(ListLoadDispatcher store, ListLoader.OnListLoadedListener callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final void a(b.d.a.a.k.g_2 result) {
        this.store.notifySuccess(this.callback, result);
    }
}
