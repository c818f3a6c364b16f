/*
 * Stand-in for Cloud Firestore's DocumentSnapshot: the fields of a document read from the stand-in
 * store's JSON file (numbers come back as Double, objects as Map), or no document.
 */
package com.google.firebase.firestore;

import java.util.Map;

public final class DocumentSnapshot {

    private final Map<?, ?> data;

    DocumentSnapshot(Map<?, ?> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** The field's value, or null when the document or the field is missing. */
    public Object get(String field) {
        // A dotted field path isn't followed here, as Firestore would.
        return data == null ? null : data.get(field);
    }
}
