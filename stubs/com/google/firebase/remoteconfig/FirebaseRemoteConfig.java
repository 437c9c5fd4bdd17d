// Replacement for Firebase Remote Config, a server not served here: values come from an in-process
// store that stays empty unless a test fills it; a fetch activates what the store holds.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {
    /** The backend's values, as a fetch would receive them. */
    public static final Map<String, String> backend = new HashMap<>();
    public static FirebaseRemoteConfig instance;

    /** Runs the settings task in the caller's thread. */
    public final Executor executor = Runnable::run;
    public FirebaseRemoteConfigSettings settings;
    public final Map<String, String> defaults = new HashMap<>();
    public final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setDefaults(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** Fetches the backend's values and activates them; the result tells whether any changed. */
    public Task<Boolean> fetchAndActivate() {
        boolean changed = !active.equals(backend);
        active.clear();
        active.putAll(backend);
        return Task.forResult(changed);
    }

    /** The active value, else the default, else the empty string. */
    public String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }
}
