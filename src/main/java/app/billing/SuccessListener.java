/*
 * Passes a successful Firestore query to list loading: onSuccess gives the QuerySnapshot and the
 * stored listener to the dispatcher instance supplied at construction, whose notifySuccess then
 * handles the result.
 */
package app.billing;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import app.data.OnListLoadedListener;

public final class SuccessListener implements OnSuccessListener<QuerySnapshot> {
    private final ListLoadDispatcher dispatcher;
    private final OnListLoadedListener callback;

    public SuccessListener(ListLoadDispatcher dispatcher, OnListLoadedListener callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(QuerySnapshot result) {
        this.dispatcher.notifySuccess(this.callback, result);
    }
}
