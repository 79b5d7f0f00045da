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
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.j;

import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;

/**
 * admob native
 */
public final class AdmobNativeLoader extends BaseNativeAdLoader<AdMobNativeAdWrapper> {

    /**
     * Native loader for the policy's amId unit. The id and options are fixed at construction.
     */
    private static final String TAG;

    private final String admobUnitId;
    private final com.google.android.gms.ads.b.d nativeAdOptions;

    @Override
    public final void loadAd() {
        // Both early returns end the load without calling addAd, so no failure result is produced
        // when requests are not allowed or amId is empty.
        if (!AdPrefsInitializer.canRequestAd(context)) {
            return;
        }
        if(TextUtils.isEmpty(admobUnitId)){
            return;
        }
        // Ref.ObjectRef shares the wrapper between listeners. Clicks and dismissals before a
        // wrapper exists are ignored.
        Ref.ObjectRef holder = new Ref.ObjectRef();
        holder.element = null;
        com.google.android.gms.ads.b_2 adLoader = new com.google.android.gms.ads.b_2.a_2(context, admobUnitId).a(new com.google.android.gms.ads.b.k.a_2() {
            @Override
            public final void a(com.google.android.gms.ads.b.k unifiedNativeAd) {
                AdMobNativeAdWrapper adWrapper = new AdMobNativeAdWrapper(context, placementId, unifiedNativeAd);
                addAd(adWrapper);
                // The reference is set after addAd, and each new ad replaces it, so later events
                // go to the latest wrapper.
                holder.element = adWrapper;
            }
        }).a(new com.google.android.gms.ads.a_2() {
            public final void e() {
                BaseNativeAdHolder holder2 = (BaseNativeAdHolder) holder.element;
                if (holder2 != null) {
                    holder2.notifyClicked();
                }

            }

            public final void d() {
            }

            public final void b() {
                BaseNativeAdHolder holder2 = (BaseNativeAdHolder) holder.element;
                if (holder2 != null) {
                    holder2.notifyDismissed();
                }

            }

            // Error codes map as follows: 0 is internal, 1 is an invalid request, 2 is network, 3
            // is no fill, and anything else is generic. The failure goes to the cache as a failed
            // result.
            public final void a(int errorCode) {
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
        }).a(nativeAdOptions).a();
        // The flag is set only once both guards have passed and the loader is built, just before
        // the request.
        preloading = true;
        adLoader.a(new c_2.a_2().a());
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
        PolicyConfig policy = PolicyManager.getInstance(context).getPolicy(pid);
        this.admobUnitId = policy.amId;
        this.nativeAdOptions = new com.google.android.gms.ads.b.d.a_2().a().a(1).b().a(new j.a_2().a().b())
                .c();
    }

    static {
        new ConstructorMarker((byte) 0);
        TAG = AdmobNativeLoader.class.getSimpleName();
    }

}
