/*
 * Loads native ads through Ad Manager for one placement, using the policy's adxId fixed at
 * construction, and reports each outcome into the base native loader through addAd. A
 * Ref.ObjectRef shared by the listeners carries the loaded wrapper to the click and close
 * callbacks. The request is a PublisherAdRequest rather than a plain AdRequest.
 */
package com.android.adext.ads.internal.admob;

import android.content.Context;

import com.android.adext.ads.AdError;
import com.android.adext.ads.internal.AdLoadException;
import com.android.adext.ads.internal.BaseNativeAdHolder;
import com.android.adext.ads.internal.BaseNativeAdLoader;
import com.android.adext.ads.config.PolicyConfig;
import com.android.adext.ads.config.PolicyManager;
import com.google.android.gms.ads.VideoOptions;

import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;

/**
 * admob native
 */
public final class AdxNativeLoader extends BaseNativeAdLoader<AdMobNativeAdWrapper> {

    private static final String TAG;

    private final String adxAdId;
    private final com.google.android.gms.ads.formats.NativeAdOptions nativeAdOptions;

    @Override
    public final void loadAd() {
        // Box shared by the listeners; it is null until a native ad arrives, so earlier clicks or
        // closes do nothing.
        Ref.ObjectRef holder = new Ref.ObjectRef();
        holder.element = null;
        com.google.android.gms.ads.AdLoader adLoader = new com.google.android.gms.ads.AdLoader.Builder(context, adxAdId).forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public final void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                AdMobNativeAdWrapper adWrapper = new AdMobNativeAdWrapper(context, placementId, unifiedNativeAd);
                // Stored before addAd, so the box already holds this wrapper while addAd runs.
                holder.element = adWrapper;
                addAd(adWrapper);
            }
        }).withAdListener(new com.google.android.gms.ads.AdListener() {
            public final void onAdClicked() {
                BaseNativeAdHolder holder2 = (BaseNativeAdHolder) holder.element;
                if (holder2 != null) {
                    holder2.notifyClicked();
                }

            }

            // Empty because success is reported by onUnifiedNativeAdLoaded.
            public final void onAdLoaded() {
            }

            public final void onAdClosed() {
                BaseNativeAdHolder holder2 = (BaseNativeAdHolder) holder.element;
                if (holder2 != null) {
                    holder2.notifyDismissed();
                }

            }

            // Codes 0 to 3 map to internal error, invalid request, network and no fill, and any
            // other value becomes GENERIC_ERROR; for example, code 2 gives NETWORK_ERROR.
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

                addAd(ResultKt.createFailure(new AdLoadException(error)));
            }
        }).withNativeAdOptions(nativeAdOptions).build();
        // Flag set before the request is sent and not reset in this class.
        preloading = true;
        // Ad Manager request type, matching the adxId unit.
        adLoader.loadAd(new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build());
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

    public AdxNativeLoader(Context context, int pid, long cacheExpiration, int maxCacheSize) {
        super(context, pid, cacheExpiration, maxCacheSize);
        PolicyConfig policy = PolicyManager.getInstance(context).getPolicy(pid);
        this.adxAdId = policy.adxId;
        // Same options as the AdMob native loader, except AdChoices placement 2 and no request for
        // multiple images.
        this.nativeAdOptions = new com.google.android.gms.ads.formats.NativeAdOptions.Builder().setReturnUrlsForImageAssets(true)
                .setAdChoicesPlacement(2).setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build();
    }

    static {
        new ConstructorMarker((byte) 0);
        TAG = AdxNativeLoader.class.getSimpleName();
    }
}
