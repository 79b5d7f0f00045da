// Stand-in for Google Mobile Ads (not served by any registry): MobileAds, the SDK's entry point.
// No network: every request is answered on the main thread with a plain ad made from the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private static int nextError = -1;

    private MobileAds() {
    }

    /**
     * This does nothing here, while the SDK starts its services.
     */
    public static void initialize(Context context) {
    }

    /** Test hook, not in the real SDK: the next ad request fails with this code (e.g. AdRequest.ERROR_CODE_NO_FILL). */
    public static synchronized void failNextRequest(int errorCode) {
        nextError = errorCode;
    }

    /** Answers one request on the main thread: onLoaded runs, or the listener hears the failure set by failNextRequest. */
    static synchronized void answer(final AdListener listener, final Runnable onLoaded) {
        final int error = nextError;
        nextError = -1;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error < 0) {
                onLoaded.run();
            } else if (listener != null) {
                listener.onAdFailedToLoad(error);
            }
        });
    }
}
