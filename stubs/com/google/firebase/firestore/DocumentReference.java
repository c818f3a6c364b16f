/*
 * Stand-in for Cloud Firestore's DocumentReference: get() reads the document from the JSON file
 * named by the system property "firestore.file" (see FirebaseFirestore). Without the property or
 * the file, or with a file that can't be read, the task fails as an offline read does.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class DocumentReference {

    private final String collection;
    private final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        String path = System.getProperty("firestore.file");
        if (path == null || !new File(path).isFile()) {
            // An IOException here, where Firestore fails with a FirebaseFirestoreException of code
            // UNAVAILABLE.
            return Tasks.forException(new IOException("Failed to get document because the client is offline."));
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            // Gson makes every number a Double, where Firestore gives integers as Long.
            Map<?, ?> store = new Gson().fromJson(reader, Map.class);
            Object documents = store == null ? null : store.get(collection);
            Object data = documents instanceof Map ? ((Map<?, ?>) documents).get(id) : null;
            return Tasks.forResult(new DocumentSnapshot(data instanceof Map ? (Map<?, ?>) data : null));
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
