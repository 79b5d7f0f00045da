// Stand-in for Google Mobile Ads (not served by any registry): formats.NativeAdOptions and its Builder.
// The stand-in's plain ads look the same whatever the options, so they are only carried.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        /**
         * Every setter in this Builder ignores its argument, while the SDK records each option for
         * the load.
         */
        public Builder setReturnUrlsForImageAssets(boolean returnUrlsOnly) {
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setRequestMultipleImages(boolean multipleImages) {
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
