package com.android.adext.ads.internal;

import com.android.adext.ads.AdError;

/**
 * Wraps an AdError so a failed ad load can be passed on as an exception.
 */
public final class AdLoadException extends Exception {
  public final AdError error;

  public AdLoadException(AdError error) {
    this.error = error;
  }
}
