/*
 * Wraps an Audience Network interstitial that has already loaded, shows and destroys it through
 * the SDK, and treats it as expired 30 minutes after the wrapper was built.
 */
package com.android.adext.ads.loader.facebook;

import com.android.adext.ads.AdPlatform;
import com.android.adext.ads.internal.AdHolder;
import com.facebook.ads.InterstitialAd;

import java.util.concurrent.TimeUnit;

public final class FacebookInterstitialAd extends AdHolder<InterstitialAd> {
  private final long createdAt;
  private final InterstitialAd interstitial;

  @Override
  public void destroy() {
    interstitial.destroy();
  }

  @Override
  public boolean isExpired() {
    // The test is strictly greater, so at exactly 1,800,000 ms after creation the ad is still
    // usable, and one millisecond later it is expired.
    return System.currentTimeMillis() - this.createdAt > TimeUnit.MINUTES.toMillis(30L);
  }

  @Override
  public AdPlatform getAdType() {
    return AdPlatform.FB;
  }

  public FacebookInterstitialAd(int unitIndex, InterstitialAd interstitial) {
    super(interstitial, unitIndex);
    this.interstitial = interstitial;
    this.createdAt = System.currentTimeMillis();
  }

  @Override
  public void show() {
    ad.show();
  }
}
