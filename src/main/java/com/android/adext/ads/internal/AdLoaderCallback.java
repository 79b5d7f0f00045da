package com.android.adext.ads.internal;

import com.android.adext.ads.AdError;

/**
 * Callback told when a load succeeds or fails with an AdError.
 */
public interface AdLoaderCallback {
  void onSuccess();

  void onError(AdError error);
}
