/*
 * Requests one AdMob interstitial per loadAd call and reports the outcome into the base loader
 * through addAd. The outcome is either a wrapped AmInterstitialAd or a failure Result carrying an
 * AdLoadException. The unit id comes from the cached placement policy's amsId. An anonymous
 * AdListener keeps the loaded wrapper and forwards the SDK's open, close and leave-application
 * events to it as displayed, dismissed and clicked notifications.
 */
package com.android.adext.ads.internal.admob;

import android.content.Context;

import kotlin.collections.CollectionsKt;

import com.android.adext.ads.AdError;
import com.android.adext.ads.internal.AdLoadException;
import com.android.adext.ads.internal.BaseAdLoader;
import com.android.adext.ads.config.PolicyConfig;
import com.android.adext.ads.config.PolicyManager;
import com.android.adext.ads.prefs.AdPrefsInitializer;
import com.google.android.gms.ads.AdRequest;

import kotlin.ResultKt;

import java.util.List;

public final class AdmobInterstitialLoader extends BaseAdLoader<AmInterstitialAd> {

    private static final String TAG;

    /**
     * Incremented on each load that gets past the checks and used as the rotation index.
     */
    private int requestCount;

    @Override
    public void loadAd() {
        if (!AdPrefsInitializer.canRequestAd(context)) {
            AdError error = AdError.NETWORK_ERROR;
            addAd(ResultKt.createFailure(new AdLoadException(error)));
            return;
        }

        PolicyConfig policy = PolicyManager.getInstance(context).getPolicy(placementId);
        String unitId;
        List<String> unitIds = CollectionsKt.listOf(policy.amsId);
        if(unitIds.isEmpty()){
            AdError error = AdError.Companion.withMessage("no usable unit id");
            addAd(ResultKt.createFailure(new AdLoadException(error)));
            return;
        }
        // rotate through the configured unit ids on each load
        unitId = unitIds.get(requestCount++ % unitIds.size());
        //Create the InterstitialAd and set it up
        com.google.android.gms.ads.InterstitialAd instance = new com.google.android.gms.ads.InterstitialAd(context);
        //__ 设置广告单元id
        instance.setAdUnitId(unitId);
        instance.setAdListener(new com.google.android.gms.ads.AdListener() {
            private AmInterstitialAd holder;

            @Override
            public final void onAdFailedToLoad(int errorCode) {
                // Maps the SDK's integer codes: 0 internal error, 1 invalid request, 2 network, 3
                // no fill; any other value becomes GENERIC_ERROR. For example, code 3 fails the
                // first three tests and the != 3 test, so it lands on NO_FILL.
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
                addAd(ResultKt.createFailure(new AdLoadException(error)));
            }

            @Override
            public final void onAdLoaded() {
                // The wrapper goes to the loader first and is then remembered, so SDK events after
                // the load reach it; events arriving before the load find holder null and are
                // dropped.
                AmInterstitialAd ad = new AmInterstitialAd(placementId, instance);
                addAd(ad);
                holder = ad;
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

            @Override
            public final void onAdLeftApplication() {
                if (holder != null) {
                    holder.notifyClicked();
                }
            }
        });
        // A fresh default AdRequest; the results arrive later through the listener above, not from
        // this call.
        instance.loadAd(new AdRequest.Builder().build());
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(byte marker) {
            this();
        }
    }

    public static final String getTag() {
        return TAG;
    }

    public AdmobInterstitialLoader(Context context, int adUnitIndex, long expirationDuration, int maxCache) {
        super(context, adUnitIndex, expirationDuration, maxCache);
    }

    static {
        new ConstructorMarker((byte) 0);
        // TAG holds the class's simple name and is returned by getTag.
        TAG = AdmobInterstitialLoader.class.getSimpleName();
    }

}
