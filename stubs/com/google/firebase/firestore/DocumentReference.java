// Stand-in for Firebase Firestore's document reference, which is not served here: it reads and
// writes the in-memory document at its path and answers through completed Tasks.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final Map<String, Map<String, Object>> documents;
    private final String path;

    DocumentReference(Map<String, Map<String, Object>> documents, String path) {
        this.documents = documents;
        this.path = path;
    }

    /** Replaces the whole document with the given fields. */
    public Task<Void> set(Map<String, Object> data) {
        documents.put(path, new HashMap<>(data));
        return Tasks.forResult(null);
    }

    /** A snapshot of the document as it is now; an absent document gives one with no fields. */
    public Task<DocumentSnapshot> get() {
        Map<String, Object> document = documents.get(path);
        return Tasks.forResult(new DocumentSnapshot(document == null ? new HashMap<>() : new HashMap<>(document)));
    }

    /** Sets one field, or applies a FieldValue to it; fails when the document does not exist. */
    public Task<Void> update(String field, Object value) {
        Map<String, Object> document = documents.get(path);
        if (document == null) {
            return Tasks.forException(new IllegalStateException("No document to update: " + path));
        }
        document.put(field, value instanceof FieldValue ? ((FieldValue) value).applyTo(document.get(field)) : value);
        return Tasks.forResult(null);
    }
}
