/*
 * Loads one Audience Network native ad per loadAd call for a placement and reports the result to
 * the cache it extends. The unit id comes from the placement's policy. An anonymous listener maps
 * SDK errors onto AdError and passes them to addAd as failed Results. On success the listener
 * updates stored preference values, then wraps and caches the ad. A one-slot array shared with the
 * listener lets click callbacks reach that wrapper.
 */
package com.android.adext.ads.loader.facebook;

import android.content.Context;

import kotlin.ResultKt;

import com.android.adext.ads.AdError;
import com.android.adext.ads.base.AdCache;
import com.android.adext.ads.internal.AdLoadException;
import com.android.adext.ads.internal.BaseNativeAdHolder;
import com.android.adext.ads.internal.BaseNativeAdLoader;
import com.android.adext.ads.config.PolicyManager;
import com.android.adext.ads.prefs.AdPrefsInitializer;
import com.android.adext.ads.prefs.PrefsStore;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public final class FacebookNativeLoader extends BaseNativeAdLoader<FacebookNativeAd> {
  private static final String tag;

  static {
    new Companion((byte) 0);
    tag = FacebookNativeLoader.class.getSimpleName();
  }

  public FacebookNativeLoader(Context context, int placementId, long fetchIntervalMills,
                              int maxCacheSize) {
    super(context, placementId, fetchIntervalMills, maxCacheSize);
    // Runs after the AdCache constructor, so placementId is already set when it is passed on.
    AdPrefsInitializer.initialize(this.placementId);
  }

  public static final String getTag() {
    return tag;
  }

  @Override
  public final void loadAd() {
    String unitId = PolicyManager
        .getInstance(context)
        .getPolicy(placementId).nativeUnitId;
    NativeAd nativeAd = new NativeAd(context, unitId);
    // holds the loaded ad so that later callbacks can reach it
    final FacebookNativeAd[] adRef = new FacebookNativeAd[1];
    adRef[0] = null;

    nativeAd.setAdListener(new NativeAdListener() {
      @Override
      public void onMediaDownloaded(Ad ad) {
      }

      @Override
      public void onLoggingImpression(Ad ad) {
      }

      @Override
      public void onError(Ad ad, com.facebook.ads.AdError adError) {
        AdError error;

        AdCache owner = FacebookNativeLoader.this;
        // NO_FILL, INTERNAL_ERROR and NETWORK_ERROR map to shared AdError values. Any other error
        // keeps its code and message as text, e.g. code 7 with message x gives "fbnat error(7) x".
        if (com.facebook.ads.AdError.NO_FILL.equals(adError)) {
          error = AdError.NO_FILL;
        } else if (com.facebook.ads.AdError.INTERNAL_ERROR.equals(adError)) {
          error = AdError.internalError();
        } else if (com.facebook.ads.AdError.NETWORK_ERROR.equals(adError)) {
          error = AdError.NETWORK_ERROR;
        } else {
          StringBuilder sb = new StringBuilder("fbnat error(");
          sb.append(adError.getErrorCode());
          sb.append(") ");
          sb.append(adError.getErrorMessage());
          error = AdError.Companion.withMessage(sb.toString());
        }

        owner.addAd(ResultKt.createFailure(new AdLoadException(error)));
      }

      @Override
      public void onAdLoaded(Ad ad) {
        // Times are in whole seconds. For example, with 1000 stored and now at 1500 it saves
        // 87900, and with now at 900 nothing changes.
        int fidTime = PrefsStore.getFidTime(context);
        int now = (int) (System.currentTimeMillis() / 1000L);
        // once the stored time has passed, move it one day ahead
        if (now > fidTime) {
          PrefsStore.saveFidTime(context, now + 86400);
        }

        // These two preference updates run on every successful load, before the wrapper is made
        // and cached.
        PrefsStore.clearFrequencyCounters(context);
        PrefsStore.recordFbSuccess(context);

        // placementId is passed as the wrapper's unit index, and the wrapper is cached before it
        // is stored for click callbacks.
        FacebookNativeAd facebookNativeAd = new FacebookNativeAd(context, placementId, nativeAd);
        AdCache owner = FacebookNativeLoader.this;
        owner.addAd(facebookNativeAd);
        adRef[0] = facebookNativeAd;
      }

      @Override
      public void onAdClicked(Ad ad) {
        // The slot is null until onAdLoaded, so a click reported before the load completes is
        // ignored.
        BaseNativeAdHolder adWrapper = adRef[0];
        if (adWrapper != null) {
          adWrapper.notifyClicked();
        }
      }
    });
    nativeAd.loadAd();
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(byte marker) {
      this();
    }
  }
}
