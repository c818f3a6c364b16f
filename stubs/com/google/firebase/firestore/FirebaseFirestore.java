/*
 * Stand-in for Cloud Firestore (not served here): a read-only document store kept in a local JSON
 * file. The Java system property "firestore.file" names the file; it holds one object per
 * collection, mapping each document id to the document's fields, e.g.
 * {"collection": {"document": {"field": value}}}. Without the property or the file, a document
 * read fails as an offline one does. The app reads its exchange rates from collection
 * "tassi_di_cambio", document "ultimi_tassi_di_cambio", field "rates" (currency code to rate).
 */
package com.google.firebase.firestore;

public final class FirebaseFirestore {

    private static final FirebaseFirestore instance = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        // A nested path isn't split here; the whole string is one collection name.
        return new CollectionReference(collectionPath);
    }
}
