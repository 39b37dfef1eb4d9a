// Stand-in for the feed's remote document store: one document's fields (see FirebaseFirestore).
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentSnapshot {
    private final JSONObject data;

    DocumentSnapshot(JSONObject data) {
        this.data = data;
    }

    /** Null when the field is missing. */
    public String getString(String field) {
        // A value that is not a string is turned into text here, unlike Firestore, which throws.
        return data.has(field) ? data.optString(field) : null;
    }

    public Boolean getBoolean(String field) {
        return data.has(field) ? data.optBoolean(field) : null;
    }

    public Double getDouble(String field) {
        return data.has(field) ? data.optDouble(field) : null;
    }
}
