/*
 * Creates the interstitial controller on the first request and reuses it afterwards. Locking on
 * cacheMap keeps two threads from building separate controllers for the same key. The controller
 * is built from NSAdNetwork's Application, and NSAdNetwork.get returns null before init, so init
 * must have run before the first call.
 */
package com.android.adext.ads.base;

import android.app.Application;

import com.android.adext.ads.AdFormat;
import com.android.adext.ads.NSAdNetwork;

import java.util.HashMap;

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
            // The key is fixed at INTERSTITIAL_20000, so every caller shares a single controller.
            String key = AdFormat.INTERSTITIAL + "_20000";
            interstitialAdChannelController = cacheMap.get(key);
            if (interstitialAdChannelController == null) {
                NSAdNetwork instance = NSAdNetwork.get();
                Application application = instance.getApplication();
                interstitialAdChannelController = new InterstitialAdChannelController(application);
                cacheMap.put(key, interstitialAdChannelController);
            }
        }
        return interstitialAdChannelController;
    }
}
