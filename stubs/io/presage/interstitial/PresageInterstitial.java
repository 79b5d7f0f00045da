// Stand-in for Ogury Presage (not served by any registry): PresageInterstitial. load() answers on the
// main thread (onAdAvailable then onAdLoaded, or onAdNotAvailable after failNextRequest);
// show() reports it displayed and then closed (the stand-in has no screen to dismiss).
package io.presage.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PresageInterstitial {
    private static boolean failNext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PresageInterstitialCallback callback;
    private boolean loaded;

    public PresageInterstitial(Context context) {
    }

    /** Test hook, not in the real SDK: the next load finds no ad (onAdNotAvailable). */
    public static synchronized void failNextRequest() {
        failNext = true;
    }

    private static synchronized boolean takeFailure() {
        boolean fail = failNext;
        failNext = false;
        return fail;
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    public void load() {
        final boolean fail = takeFailure();
        handler.post(() -> {
            loaded = !fail;
            if (callback == null) return;
            if (fail) {
                callback.onAdNotAvailable();
            } else {
                callback.onAdAvailable();
                callback.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(() -> {
            if (callback != null) {
                callback.onAdDisplayed();
                callback.onAdClosed();
            }
        });
    }
}
