/*
 * Reads the whole discover collection from Firestore once per loadList call and reports the result
 * to a single listener. On success, notifySuccess builds one DiscoverItem per document, in the
 * order the query returned them. On failure, notifyFailure logs the error and passes null, so the
 * listener must treat null as a failed load, not an empty feed.
 */
package app.billing;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

import app.core.ListLoader;
import app.data.OnListLoadedListener;
import app.model.AppInfo;
import app.model.DiscoverItem;

/**
 * Loads the discover feed from the document store and hands its items to a listener; a failed
 * load hands it null.
 */
public class ListLoadDispatcher implements ListLoader {

    @Override
    public void loadList(OnListLoadedListener listener) {
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection("discover").get();
        task.addOnSuccessListener(new SuccessListener(this, listener));
        task.addOnFailureListener(new FailureCallback(listener));
    }

    /**
     * Turns each document into a DiscoverItem.
     */
    public void notifySuccess(OnListLoadedListener listener, QuerySnapshot result) {
        List<DiscoverItem> items = new ArrayList<>();
        for (DocumentSnapshot doc : result.getDocuments()) {
            AppInfo app = new AppInfo(doc.getString("appName"), doc.getString("appPackage"));
            Double ratio = doc.getDouble("aspectRatio");
            items.add(new DiscoverItem(doc.getString("author"), app, doc.getString("url"),
                    Boolean.TRUE.equals(doc.getBoolean("video")), ratio == null ? 1f : ratio.floatValue()));
        }
        listener.onListLoaded(items);
    }

    public static void notifyFailure(OnListLoadedListener listener, Exception exception) {
        Log.w("ListLoadDispatcher", "feed load failed", exception);
        listener.onListLoaded(null);
    }
}
