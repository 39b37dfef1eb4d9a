package app.billing;

import app.core.ListLoader;

/**
 * Forwards a failed list load to its listener through ListLoadDispatcher.
 */
public final class FailureCallback implements b.d.a.a.k.d_2 {
    private final ListLoader.OnListLoadedListener callback;

    public FailureCallback(ListLoader.OnListLoadedListener callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Exception exception) {
        ListLoadDispatcher.notifyFailure(callback, exception);
    }
}
