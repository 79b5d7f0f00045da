// Stand-in for Ogury Consent Manager (not served by any registry): ConsentManager. There is no consent
// form to show, so ask() answers NO_ANSWER through the listener on the main thread.
package com.ogury.consent.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentManager {
    private ConsentManager() {
    }

    public static void ask(Activity activity, String assetKey, final ConsentListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(Answer.NO_ANSWER));
    }

    public enum Answer {
        FULL_APPROVAL, PARTIAL_APPROVAL, REFUSAL, NO_ANSWER
    }
}
