/*
 * Loads AdMob unified native ads for one placement and pushes each result into the base native
 * loader via addAd, either as an AdMobNativeAdWrapper or as a failure Result. The unit id (policy
 * amId) and the native options are fixed once in the constructor, so each loadAd uses the policy
 * as it was when the loader was built. A Ref.ObjectRef shared by the two anonymous listeners
 * carries the loaded wrapper from the native-ad callback to the click and close callbacks.
 */
package com.android.adext.ads.internal.admob;

import android.content.Context;
import android.text.TextUtils;

import com.android.adext.ads.AdError;
import com.android.adext.ads.internal.AdLoadException;
import com.android.adext.ads.internal.BaseNativeAdHolder;
import com.android.adext.ads.internal.BaseNativeAdLoader;
import com.android.adext.ads.config.PolicyConfig;
import com.android.adext.ads.config.PolicyManager;
import com.android.adext.ads.prefs.AdPrefsInitializer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;

import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;

/**
 * admob native
 */
public final class AdmobNativeLoader extends BaseNativeAdLoader<AdMobNativeAdWrapper> {

    private static final String TAG;

    private final String admobUnitId;
    private final com.google.android.gms.ads.formats.NativeAdOptions nativeAdOptions;

    @Override
    public final void loadAd() {
        // Both early returns report a failure through addAd, so the load round still closes
        // when requests are not allowed or amId is empty.
        if (!AdPrefsInitializer.canRequestAd(context)) {
            addAd(ResultKt.createFailure(new AdLoadException(AdError.NETWORK_ERROR)));
            return;
        }
        if(TextUtils.isEmpty(admobUnitId)){
            addAd(ResultKt.createFailure(new AdLoadException(AdError.Companion.withMessage("no usable unit id"))));
            return;
        }
        // Mutable box shared by both listeners; it stays null until an ad loads, so clicks or
        // closes before then are ignored.
        Ref.ObjectRef holder = new Ref.ObjectRef();
        holder.element = null;
        com.google.android.gms.ads.AdLoader adLoader = new com.google.android.gms.ads.AdLoader.Builder(context, admobUnitId).forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public final void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                AdMobNativeAdWrapper adWrapper = new AdMobNativeAdWrapper(context, placementId, unifiedNativeAd);
                // addAd runs before the wrapper is stored in the box, which is the reverse of the
                // order in AdxNativeLoader.
                addAd(adWrapper);
                holder.element = adWrapper;
            }
        }).withAdListener(new com.google.android.gms.ads.AdListener() {
            public final void onAdClicked() {
                BaseNativeAdHolder holder2 = (BaseNativeAdHolder) holder.element;
                if (holder2 != null) {
                    holder2.notifyClicked();
                }

            }

            // Left empty because success is reported through onUnifiedNativeAdLoaded above.
            public final void onAdLoaded() {
            }

            public final void onAdClosed() {
                BaseNativeAdHolder holder2 = (BaseNativeAdHolder) holder.element;
                if (holder2 != null) {
                    holder2.notifyDismissed();
                }

            }

            // Same code mapping as the interstitial loader: 0 internal, 1 invalid request, 2
            // network, 3 no fill, and any other value generic.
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
        // Set just before the request is sent; this method does not clear it.
        preloading = true;
        adLoader.loadAd(new AdRequest.Builder().build());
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

    public AdmobNativeLoader(Context context, int pid, long cacheExpiration, int maxCacheSize) {
        super(context, pid, cacheExpiration, maxCacheSize);
        // Reads the cached policy; when the placement had no stored policy, amId is null and
        // loadAd reports "no usable unit id", since TextUtils.isEmpty treats null as empty.
        PolicyConfig policy = PolicyManager.getInstance(context).getPolicy(pid);
        this.admobUnitId = policy.amId;
        // Asks for image URLs rather than downloaded images, several images per ad, AdChoices
        // placement 1, and videos that start muted.
        this.nativeAdOptions = new com.google.android.gms.ads.formats.NativeAdOptions.Builder().setReturnUrlsForImageAssets(true)
                .setAdChoicesPlacement(1).setRequestMultipleImages(true)
                .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build();
    }

    static {
        new ConstructorMarker((byte) 0);
        TAG = AdmobNativeLoader.class.getSimpleName();
    }

}
