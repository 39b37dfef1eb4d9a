// Stand-in for the feed's remote document store (its server can't be had): it serves collections
// of documents from a local JSON feed file, with only the members the app calls. The file is named
// by the system property "discover.feed"; it holds one object whose keys are collection names and
// whose values are arrays of documents, e.g.
//   {"discover": [{"author": "ann", "appName": "Cam", "appPackage": "org.example.cam",
//                  "url": "file:///sdcard/a.jpg", "video": false, "aspectRatio": 0.8}]}
// A missing setting or an unreadable file fails the Task, as an unreachable server would.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    public static final String FEED_PROPERTY = "discover.feed";

    private static final FirebaseFirestore instance = new FirebaseFirestore();

    /**
     * Needs no initialized FirebaseApp here, unlike Firestore's getInstance, which throws without
     * one.
     */
    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
