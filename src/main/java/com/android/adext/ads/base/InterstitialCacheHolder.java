package com.android.adext.ads.base;

import android.app.Application;

import com.android.adext.ads.AdFormat;
import com.android.adext.ads.NSAdNetwork;

import java.util.HashMap;

/**
 * Keeps one interstitial controller per key; all access to the map goes through the map's own
 * lock.
 */
public final class InterstitialCacheHolder {
    private static final HashMap<String, InterstitialAdChannelController> cacheMap = new HashMap();

    static {
        new InterstitialCacheHolder();
    }

    private InterstitialCacheHolder() {
    }

    public static final InterstitialAdChannelController getInterstitialCache() {
        InterstitialAdChannelController interstitialAdChannelController;
        synchronized (cacheMap) {
            // The key is fixed at INSTERSTITIAL_20000, so every caller shares a single controller.
            String str = AdFormat.INTERSTITIAL + "_20000";
            final HashMap hashMap = cacheMap;
            InterstitialAdChannelController interstitialAdChannelController2 = (InterstitialAdChannelController) hashMap.get(str);
            if (interstitialAdChannelController2 == null) {
                // Needs NSAdNetwork.init first; otherwise get returns null and getApplication
                // throws NullPointerException.
                NSAdNetwork instance = NSAdNetwork.get();
                Application application = instance.getApplication();
                InterstitialAdChannelController interstitialAdChannelController3 = new InterstitialAdChannelController(application);
                hashMap.put(str, interstitialAdChannelController3);
                interstitialAdChannelController = interstitialAdChannelController3;
            } else {
                interstitialAdChannelController = interstitialAdChannelController2;
            }
        }
        return interstitialAdChannelController;
    }
}
