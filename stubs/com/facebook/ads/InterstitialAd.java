// Stand-in for Facebook Audience Network (not served by any registry): InterstitialAd. It loads
// through AudienceNetworkAds.answer; show() reports it displayed and then dismissed (the stand-in
// has no screen to dismiss).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The context and placement id are ignored, so every placement loads the same way.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        final InterstitialAdListener l = listener;
        AudienceNetworkAds.answer(this, l, () -> {
            loaded = true;
            if (l != null) l.onAdLoaded(this);
        });
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        final InterstitialAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onInterstitialDisplayed(this);
                l.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
