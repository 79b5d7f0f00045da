/*
 * Holds a loaded AdMob InterstitialAd for the loaders, tagged AdPlatform.AM and fresh for 30
 * minutes after construction; show only acts once the SDK reports the ad as loaded. It also
 * exposes two static values, the message code 1 and the intent extra key "extra_client", which
 * InterAdActivity uses to reach the party that launched it.
 */
package com.android.adext.ads.internal.admob;

import com.android.adext.ads.AdPlatform;
import com.android.adext.ads.internal.AdHolder;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.TimeUnit;

/**
 * admob interstitial ad
 */
public final class AmInterstitialAd extends AdHolder<InterstitialAd> {

    private final long createdAt = System.currentTimeMillis();

    @Override
    public final AdPlatform getAdType() {
        return AdPlatform.AM;
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final boolean isExpired() {
        // 30 minutes is 1,800,000 ms; the test is strictly greater, so an ad of exactly that age
        // is still valid.
        return System.currentTimeMillis() - createdAt > TimeUnit.MINUTES.toMillis(30L);
    }

    @Override
    public final void show() {
        if (ad.isLoaded()) {
            ad.show();
        }
    }


    /**
     * The argument order is (index, ad), while the super constructor takes (ad, index).
     */
    public AmInterstitialAd(int unitIndex, InterstitialAd interstitialAd) {
        super(interstitialAd, unitIndex);
    }

    static public final class ConstructorMarker {

        private ConstructorMarker() {
        }

        public ConstructorMarker(byte marker) {
            this();
        }
    }

    public static final ConstructorMarker MARKER;
    private static int requestWhat;
    private static String extraKey;

    static {
        requestWhat = 1;
        extraKey = "extra_client";
        MARKER = new ConstructorMarker((byte) 0);
    }

    /**
     * InterAdActivity uses this as the what of the message it sends on creation.
     */
    public static final int getRequestWhat() {
        return requestWhat;
    }

    public static final String getExtraKey() {
        return extraKey;
    }

}
