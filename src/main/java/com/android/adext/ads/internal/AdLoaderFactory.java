package com.android.adext.ads.internal;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

import com.android.adext.ads.AdPlatform;
import com.android.adext.ads.base.AdCache;
import com.android.adext.ads.internal.admob.AdmobInterstitialLoader;
import com.android.adext.ads.internal.admob.AdxInterstitialLoader;
import com.android.adext.ads.loader.facebook.FacebookInterstitialLoader;

/**
 * create a ad loader according to its platform
 */
public final class AdLoaderFactory {
  public static final AdLoaderFactory INSTANCE = new AdLoaderFactory();

  private AdLoaderFactory() {
  }

  /**
   * FB gives a Facebook interstitial loader, ADX an Adx interstitial loader and AM an Admob
   * interstitial loader. All three share the same arguments.
   */
  public static AdCache<? extends ShowableAd> create(Context context,
                                                     AdPlatform adType,
                                                     int unitIndex, long fetchIntervalMs, int cacheSize) {
    switch (adType) {
      case FB:
        return new FacebookInterstitialLoader(context, unitIndex, fetchIntervalMs, cacheSize);
      case ADX:
        return new AdxInterstitialLoader(context, unitIndex, fetchIntervalMs, cacheSize);
      case AM:
        return new AdmobInterstitialLoader(context, unitIndex, fetchIntervalMs, cacheSize);
      default:
        // Any other platform value ends here with an exception.
        throw new NoWhenBranchMatchedException();
    }
  }
}
