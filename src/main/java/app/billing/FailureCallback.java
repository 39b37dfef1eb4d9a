/*
 * Passes a Play services task failure to list loading: onFailure hands the stored listener and the
 * exception to ListLoadDispatcher's static notifyFailure.
 */
package app.billing;

import com.google.android.gms.tasks.OnFailureListener;

import app.data.OnListLoadedListener;

public final class FailureCallback implements OnFailureListener {
    private final OnListLoadedListener callback;

    public FailureCallback(OnListLoadedListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        ListLoadDispatcher.notifyFailure(callback, exception);
    }
}
