/*
 * Starts the Audience Network SDK once and logs the SDK's init result message under the tag
 * FBAudienceNetwork.
 */
package com.android.adext.ads.internal;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public final class FacebookAdsInitializer implements AudienceNetworkAds.InitListener {
  public static final Companion companion = new Companion((byte) 0);

  @Override
  public final void onInitialized(AudienceNetworkAds.InitResult initResult) {
    Log.d("FBAudienceNetwork", initResult.getMessage());
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(byte marker) {
      this();
    }
  }

  public static void initialize(Context context) {
    // Once the SDK reports itself initialized, further calls build no settings or listener and
    // return at once.
    if (!AudienceNetworkAds.isInitialized(context)) {
      AudienceNetworkAds
          .buildInitSettings(context)
          .withInitListener(new FacebookAdsInitializer())
          .initialize();
    }
  }
}
