/*
 * Passes its arguments straight to AdCache, with placementId in the unit index position; cached
 * items must be Expirable.
 */
package com.android.adext.ads.internal;

import android.content.Context;

import com.android.adext.ads.Expirable;
import com.android.adext.ads.base.AdCache;

public abstract class BaseNativeAdLoader<T extends Expirable> extends AdCache<T> {
  public BaseNativeAdLoader(Context context, int placementId, long fetchInterval, int cacheSize) {
    super(context, placementId, fetchInterval, cacheSize);
  }
}
