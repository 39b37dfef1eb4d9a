// Stand-in for the feed's remote document store: one collection of the feed file (see
// FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    /** Reads the collection's documents from the feed file named by the "discover.feed" setting. */
    public Task<QuerySnapshot> get() {
        try {
            String feedPath = System.getProperty(FirebaseFirestore.FEED_PROPERTY);
            if (feedPath == null) {
                throw new IOException("feed file not set: " + FirebaseFirestore.FEED_PROPERTY);
            }
            String json = new String(Files.readAllBytes(new File(feedPath).toPath()), StandardCharsets.UTF_8);
            JSONArray array = new JSONObject(json).optJSONArray(path);
            List<DocumentSnapshot> documents = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                documents.add(new DocumentSnapshot(array.getJSONObject(i)));
            }
            // The Task is already complete when it is returned, unlike Firestore, whose get
            // completes later, after a read from the server or cache.
            return Tasks.forResult(new QuerySnapshot(documents));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
