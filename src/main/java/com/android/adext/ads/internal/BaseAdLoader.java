/*
 * Adds no behaviour to AdCache: it passes context, unit index, fetch interval and cache size
 * straight through, and allows only Expirable items.
 */
package com.android.adext.ads.internal;

import android.content.Context;

import com.android.adext.ads.Expirable;
import com.android.adext.ads.base.AdCache;

public abstract class BaseAdLoader<T extends Expirable> extends AdCache<T> {
  public BaseAdLoader(Context context, int unitIndex, long fetchIntervalMs,
                      int cacheSize) {
    super(context, unitIndex, fetchIntervalMs, cacheSize);
  }
}
