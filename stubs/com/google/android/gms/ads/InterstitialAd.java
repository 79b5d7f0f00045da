// Stand-in for Google Mobile Ads (not served by any registry): InterstitialAd. It loads through
// MobileAds.answer; show() reports it opened and then closed (the stand-in has no screen to dismiss).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final AdListener l = listener;
        MobileAds.answer(l, () -> {
            loaded = true;
            if (l != null) l.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        final AdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                // Opened and closed arrive back to back here, while the SDK reports closed only
                // when the user dismisses the ad.
                l.onAdOpened();
                l.onAdClosed();
            }
        });
    }
}
