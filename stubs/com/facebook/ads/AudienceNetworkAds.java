// Stand-in for Facebook Audience Network (not served by any registry): AudienceNetworkAds, the SDK's
// entry point. No network: every request is answered on the main thread with a plain ad made from it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    private static boolean initialized;
    private static AdError nextError;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    /** Test hook, not in the real SDK: the next ad request fails with this error (e.g. AdError.NO_FILL). */
    public static synchronized void failNextRequest(AdError error) {
        nextError = error;
    }

    /** Answers one request on the main thread: onLoaded runs, or the listener hears the failure set by failNextRequest. */
    static synchronized void answer(final Ad ad, final AdListener listener, final Runnable onLoaded) {
        final AdError error = nextError;
        nextError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                onLoaded.run();
            } else if (listener != null) {
                listener.onError(ad, error);
            }
        });
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            // This is ready at once and always reports success; the SDK's initialization can fail
            // and then reports that failure to the listener.
            initialized = true;
            final InitListener l = listener;
            if (l == null) return;
            new Handler(Looper.getMainLooper()).post(() -> l.onInitialized(new InitResult() {
                @Override
                public boolean isSuccess() {
                    return true;
                }

                @Override
                public String getMessage() {
                    return "Audience Network stand-in initialized";
                }
            }));
        }
    }
}
