/*
 * Stand-in for Cloud Firestore's CollectionReference: names a collection of the stand-in
 * FirebaseFirestore's JSON file.
 */
package com.google.firebase.firestore;

public final class CollectionReference {

    private final String id;

    CollectionReference(String id) {
        this.id = id;
    }

    /**
     * The whole path is taken as one id, unlike Firestore.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(id, documentPath);
    }
}
