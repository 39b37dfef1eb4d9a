package app.billing;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import app.data.OnListLoadedListener;

/**
 * Passes a successful load result and its listener to the dispatcher's notifySuccess.
 */
public final class SuccessListener implements OnSuccessListener<QuerySnapshot> {
    private final ListLoadDispatcher store;
    private final OnListLoadedListener callback;

    public SuccessListener(ListLoadDispatcher store, OnListLoadedListener callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(QuerySnapshot result) {
        this.store.notifySuccess(this.callback, result);
    }
}
