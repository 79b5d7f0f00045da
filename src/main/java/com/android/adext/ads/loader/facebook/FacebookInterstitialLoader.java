/*
 * Loads Audience Network interstitials for one placement and feeds each outcome into the cache it
 * extends. Each loadAd call picks a unit id from the placement's policy, starts an SDK load and
 * attaches a listener made for that request. A loaded ad is wrapped and handed to addAd, while any
 * failure, including an empty unit list, goes to addAd as a failed Result carrying an
 * AdLoadException. The listener keeps the wrapper so later click, display and dismiss callbacks
 * reach its AdInteractionListener.
 */
package com.android.adext.ads.loader.facebook;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import com.android.adext.ads.AdError;
import com.android.adext.ads.internal.AdHolder;
import com.android.adext.ads.internal.AdLoadException;
import com.android.adext.ads.internal.BaseAdLoader;
import com.android.adext.ads.config.PolicyManager;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.List;

public final class FacebookInterstitialLoader extends BaseAdLoader<FacebookInterstitialAd> {
  private static final String tag;
  /**
   * Counts the loadAd calls that found unit ids and selects the next id in turn. For example, with
   * three ids the first four requests use indices 0, 1, 2 and 0.
   */
  private int requestCount;

  static {
    new Companion((byte) 0);
    tag = FacebookInterstitialLoader.class.getSimpleName();
  }

  public FacebookInterstitialLoader(Context context, int placementId, long interval,
                                    int cacheSize) {
    super(context, placementId, interval, cacheSize);
  }

  public static final String getTag() {
    return tag;
  }

  @Override
  public final void loadAd() {
    List units = CollectionsKt.listOf(PolicyManager.getInstance(context)
        .getPolicy(placementId).interstitialUnitIds);
    if (!units.isEmpty()) {
      String unitId;
      // rotate through the configured unit ids on each request
      unitId = (String) units.get(requestCount++ % units.size());
      InterstitialAd interstitialAd = new InterstitialAd(context, unitId);
      interstitialAd.setAdListener(new FacebookInterstitialLoader.FacebookInterstitialListener(this, interstitialAd));
      interstitialAd.loadAd();
    } else {
      AdError error = AdError.Companion.withMessage("no usable unit id");
      // No SDK request is made on this path, and the cache receives the failure before loadAd
      // returns.
      this.addAd(ResultKt.createFailure(new AdLoadException(error)));
    }
  }

  static final class FacebookInterstitialListener implements InterstitialAdListener {
    /**
     * Stays null until onAdLoaded, so any interaction callback that arrives earlier is dropped.
     */
    private FacebookInterstitialAd adWrapper;
    private final FacebookInterstitialLoader owner;
    private final InterstitialAd interstitial;

    public FacebookInterstitialListener(FacebookInterstitialLoader owner, InterstitialAd interstitial) {
      this.owner = owner;
      this.interstitial = interstitial;
    }

    @Override
    public void onAdClicked(Ad ad) {
      AdHolder adWrapper = this.adWrapper;
      if (adWrapper != null) {
        adWrapper.notifyClicked();
      }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
      AdHolder adWrapper = this.adWrapper;
      if (adWrapper != null) {
        adWrapper.notifyDisplayed();
      }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
      AdHolder adWrapper = this.adWrapper;
      if (adWrapper != null) {
        adWrapper.notifyDismissed();
      }
    }

    /**
     * The SDK error code and message are copied into AdError unchanged.
     */
    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
      int errorCode = adError.getErrorCode();
      String errorMessage = adError.getErrorMessage();
      AdError error = new AdError(errorCode, errorMessage);
      owner.addAd(ResultKt.createFailure(new AdLoadException(error)));
    }

    @Override
    public void onAdLoaded(Ad ad) {
      // The loader's placementId is passed as the wrapper's unit index, and the wrapper is cached
      // before it is kept here for later callbacks.
      FacebookInterstitialAd facebookInterstitialAd = new FacebookInterstitialAd(this.owner.placementId, this.interstitial);
      owner.addAd(facebookInterstitialAd);
      adWrapper = facebookInterstitialAd;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(byte marker) {
      this();
    }
  }
}
