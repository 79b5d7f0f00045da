package com.android.adext.ads.internal;

import com.android.adext.ads.AdError2;

/**
 * Callback with a release hook and an entry that takes an AdError2.
 */
public interface AdLoaderCallback {
  void release();

  void setListener(AdError2 error);
}
