package com.android.adext.ads.internal.admob;

import com.android.adext.ads.AdPlatform;
import com.android.adext.ads.internal.AdHolder;

import java.util.concurrent.TimeUnit;

/**
 * Admob interstitial
 */
public final class AdxInterstitialAd extends AdHolder<com.google.android.gms.ads.a.e> {
    /**
     * Time in milliseconds when this wrapper was created, not when the request started.
     */
    private final long createdAt = System.currentTimeMillis();
    private final boolean expired = System.currentTimeMillis() - createdAt > TimeUnit.SECONDS.toMillis(30L);
    private final AdPlatform adType = AdPlatform.ADX;

    public AdxInterstitialAd(com.google.android.gms.ads.a.e interstitialAd, int adUnitIndex) {
        super(interstitialAd, adUnitIndex);
    }

    @Override
    public AdPlatform getAdType() {
        return this.adType;
    }

    @Override
    public void release() {

    }

    @Override
    public boolean isExpired() {
        return this.expired;
    }

    @Override
    public void show() {
        // show() calls ad.b() only when ad.a() returns true; otherwise it does nothing.
        if (ad.a()) {
            ad.b();
        }
    }
}
