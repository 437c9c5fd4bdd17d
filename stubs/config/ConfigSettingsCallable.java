// Replacement for Remote Config's task that applies its settings.
package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public class ConfigSettingsCallable implements Callable<Void> {
    public final FirebaseRemoteConfig config;
    public final RemoteConfigSettings settings;

    public ConfigSettingsCallable(FirebaseRemoteConfig config, RemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
