package com.android.adext.ads;

import com.android.adext.ads.internal.AdInteractionListener;

/**
 * Common contract for ad units: report the platform, release the ad, and route interaction events to
 * one listener.
 */
public interface AdSource {
    public static final Companion Companion = AdSource.Companion.INSTANCE;

    public static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    AdPlatform getAdType();

    void destroy();

    void setAdListener(AdInteractionListener adInteractionListener);
}
