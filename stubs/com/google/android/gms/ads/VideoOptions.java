// Stand-in for Google Mobile Ads (not served by any registry): VideoOptions and its Builder.
// The stand-in's plain ads have no video, so the options are only carried.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        /**
         * The flag is ignored here, while the SDK keeps it.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
