// Stand-in for Firebase Remote Config (not served by any registry): FirebaseRemoteConfig. Nothing is
// fetched and no defaults are set, so every key answers the static default "".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Every key gives the static default here, while the SDK returns fetched or default values.
     */
    public String getString(String key) {
        return DEFAULT_VALUE_FOR_STRING;
    }
}
