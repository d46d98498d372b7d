// Stand-in for Firebase Firestore's document snapshot, which is not served here: the fields of a
// document as they were when it was read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    /** The field's value, or null when the document has no such field. */
    public Object get(String field) {
        return data.get(field);
    }
}
