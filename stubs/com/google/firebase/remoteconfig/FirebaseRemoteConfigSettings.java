// Stand-in for Firebase Remote Config (not served by any registry): FirebaseRemoteConfigSettings and
// its Builder. The stand-in never fetches, so the fetch interval is only carried.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        /**
         * The interval is ignored here, while the SDK stores it.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
