package com.android.adext.ads.internal;

import com.android.adext.ads.AdSource;
import com.android.adext.ads.Expirable;

/**
 * An ad entity that holds a loaded ad ready to show.
 */
public interface ShowableAd extends AdSource, Expirable {
  /**
   * Displays the ad this entity holds.
   */
  void show();
}
