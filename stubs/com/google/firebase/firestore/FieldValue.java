// Stand-in for Firebase Firestore's FieldValue, which is not served here: only arrayRemove.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FieldValue {

    private final List<Object> removed;

    private FieldValue(List<Object> removed) {
        this.removed = removed;
    }

    /** Takes out of an array field every element equal by value to one of these. */
    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(Arrays.asList(elements));
    }

    /** A new array without the removed elements; a field that holds no array becomes empty. */
    List<Object> applyTo(Object current) {
        List<Object> kept = new ArrayList<>();
        if (current instanceof List) {
            for (Object element : (List<?>) current) {
                if (!removed.contains(element)) {
                    kept.add(element);
                }
            }
        }
        return kept;
    }
}
