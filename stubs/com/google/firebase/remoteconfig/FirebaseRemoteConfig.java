/*
 * Stand-in for Firebase Remote Config (not served here). It holds the defaults it is given and
 * returns them; a fetch-and-activate finds nothing new (completes with false).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Nothing is fetched here, so nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** The value under key, or 0 when there is none. */
    public synchronized long getLong(String key) {
        String value = values.get(key);
        // A value that isn't a whole number, e.g. a default of 1.5, throws NumberFormatException
        // here, where Remote Config returns 0.
        return value == null ? 0L : Long.parseLong(value.trim());
    }
}
