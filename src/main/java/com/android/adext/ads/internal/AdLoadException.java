package com.android.adext.ads.internal;

import com.android.adext.ads.AdError2;

/**
 * Wraps an AdError2 so a failed ad load can be passed on as an exception.
 */
public final class AdLoadException extends Exception {
  public final AdError2 error;

  public AdLoadException(AdError2 error) {
    this.error = error;
  }
}
