/*
 * Wraps an Ad Manager PublisherInterstitialAd as an AdHolder tagged AdPlatform.ADX. It has a
 * 30-second lifetime counted from construction, and destroy does no release work.
 */
package com.android.adext.ads.internal.admob;

import com.android.adext.ads.AdPlatform;
import com.android.adext.ads.internal.AdHolder;

import java.util.concurrent.TimeUnit;

/**
 * Admob interstitial
 */
public final class AdxInterstitialAd extends AdHolder<com.google.android.gms.ads.doubleclick.PublisherInterstitialAd> {
    private final long createdAt = System.currentTimeMillis();
    private final AdPlatform adType = AdPlatform.ADX;

    public AdxInterstitialAd(com.google.android.gms.ads.doubleclick.PublisherInterstitialAd interstitialAd, int adUnitIndex) {
        super(interstitialAd, adUnitIndex);
    }

    @Override
    public AdPlatform getAdType() {
        return this.adType;
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isExpired() {
        // The test is strictly greater, so at exactly 30000 ms after creation the ad is still
        // fresh and at 30001 ms it is expired.
        return System.currentTimeMillis() - createdAt > TimeUnit.SECONDS.toMillis(30L);
    }

    @Override
    public void show() {
        // show() calls ad.show() only when ad.isLoaded() returns true; otherwise it does nothing.
        if (ad.isLoaded()) {
            ad.show();
        }
    }
}
