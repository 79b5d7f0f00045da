/*
 * Loads one interstitial through the Google Mobile Ads publisher API and hands the outcome to the
 * BaseAdLoader cache through addAd. Each loadAd call reads the unit id from the saved policy for
 * placementId, creates a fresh ad object and listener, and starts the request. The listener turns
 * the SDK's result into either a wrapped AdxInterstitialAd or a failure carrying an AdError. After
 * that it forwards open, close and leave-application events to the wrapper it created.
 */
package com.android.adext.ads.internal.admob;

import android.content.Context;

import com.android.adext.ads.AdError;
import com.android.adext.ads.internal.AdLoadException;
import com.android.adext.ads.internal.BaseAdLoader;
import com.android.adext.ads.config.PolicyConfig;
import com.android.adext.ads.config.PolicyManager;

import kotlin.ResultKt;

/**
 * Admob interstitial loader
 */
public final class AdxInterstitialLoader extends BaseAdLoader<AdxInterstitialAd> {

    private static final String TAG;

    /**
     * All four arguments pass straight to BaseAdLoader; this class keeps no state of its own
     * besides TAG.
     */
    public AdxInterstitialLoader(Context context, int adUnitIndex, long expirationDuration, int maxCache) {
        super(context, adUnitIndex, expirationDuration, maxCache);
    }

    public static final String getTag() {
        return TAG;
    }

    @Override
    public void loadAd() {
        // The unit id is the policy's adxIsId. It is "" when the stored policy lacks that field or
        // when no policy was saved.
        PolicyConfig policy = PolicyManager.getInstance(context).getPolicy(placementId);
        final String adUnitFid = policy.adxIsId;
        //Create the InterstitialAd and set it up
        com.google.android.gms.ads.doubleclick.PublisherInterstitialAd instance = new com.google.android.gms.ads.doubleclick.PublisherInterstitialAd(context);
        //__ 设置广告单元id
        instance.setAdUnitId(adUnitFid);
        // A new listener is made for each call, so its holder always belongs to this request's ad.
        instance.setAdListener(new com.google.android.gms.ads.AdListener() {
            // Set by onAdLoaded(). Until then the callbacks that forward to notifyDisplayed,
            // notifyDismissed and notifyClicked do nothing.
            private AdxInterstitialAd holder;

            // Maps the SDK's integer code to an AdError and reports it as a failed result instead
            // of an ad. Trace: 0 gives a new internal error, 1 a code-10 error with message
            // "invalid ad request", 2 NETWORK_ERROR and 3 NO_FILL. Any other value, say 7, gives
            // GENERIC_ERROR, because the not-3 test comes before the final branch.
            @Override
            public final void onAdFailedToLoad(int errorCode) {
                AdError error;
                if (errorCode == 0) {
                    error = AdError.internalError();
                } else if (errorCode == 1) {
                    error = AdError.Companion.withMessage("invalid ad request");
                } else if (errorCode == 2) {
                    error = AdError.NETWORK_ERROR;
                } else if (errorCode != 3) {
                    error = AdError.GENERIC_ERROR;
                } else {
                    error = AdError.NO_FILL;
                }
                // The exception is wrapped as a Kotlin Result failure, so addAd receives it
                // through the same call it uses for a loaded ad.
                addAd(ResultKt.createFailure(new AdLoadException(error)));
            }

            @Override
            public final void onAdLoaded() {
                // Wraps the same instance the listener is attached to, tagged with placementId,
                // and hands it to the cache.
                AdxInterstitialAd ad = new AdxInterstitialAd(instance, placementId);
                holder = ad;
                addAd(ad);
            }

            @Override
            public final void onAdOpened() {
                if (holder != null) {
                    holder.notifyDisplayed();
                }
            }

            @Override
            public final void onAdClosed() {
                if (holder != null) {
                    holder.notifyDismissed();
                }
            }

            // Leaving the app is the event this loader reports as a click.
            @Override
            public final void onAdLeftApplication() {
                if (holder != null) {
                    holder.notifyClicked();
                }
            }
        });
        // Each request uses a default, empty builder; the outcome arrives only through the
        // listener above.
        instance.loadAd(new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build());
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(byte marker) {
            this();
        }
    }

    static {
        new AdxInterstitialLoader.ConstructorMarker((byte) 0);
        // TAG is the simple class name, "AdxInterstitialLoader".
        TAG = AdxInterstitialLoader.class.getSimpleName();
    }
}
