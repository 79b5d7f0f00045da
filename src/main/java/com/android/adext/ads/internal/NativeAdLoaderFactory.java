/*
 * Chooses the native ad loader for an ad platform and builds it with the caller's context,
 * placement, fetch interval and cache size, so callers see only the BaseNativeAdLoader type.
 */
package com.android.adext.ads.internal;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

import com.android.adext.ads.AdPlatform;
import com.android.adext.ads.NativeAd;
import com.android.adext.ads.internal.admob.AdmobNativeLoader;
import com.android.adext.ads.internal.admob.AdxNativeLoader;
import com.android.adext.ads.loader.facebook.FacebookNativeLoader;

/**
 * create a ad loader according to its platform
 */
public final class NativeAdLoaderFactory {
  public static final NativeAdLoaderFactory INSTANCE = new NativeAdLoaderFactory();

  private NativeAdLoaderFactory() {
  }

  public static BaseNativeAdLoader<? extends NativeAd> create(Context context,
      AdPlatform adType,
      int placementId, long interval, int cacheSize) {
    // FB, ADX and AM each map to one loader; a null adType makes the switch throw
    // NullPointerException before any case is tried.
    switch (adType) {
      case FB:
        return new FacebookNativeLoader(context, placementId, interval, cacheSize);
      case ADX:
        return new AdxNativeLoader(context, placementId, interval, cacheSize);
      case AM:
        return new AdmobNativeLoader(context, placementId, interval, cacheSize);
      default:
        throw new NoWhenBranchMatchedException();
    }
  }
}
