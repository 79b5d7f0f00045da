package com.android.adext.ads;

import android.view.View;

/**
 * A native ad combines an ad source with expiry and renders into a supplied NSNativeAdView.
 */
public interface NativeAd extends AdSource, Expirable {

    View createAdView(NSNativeAdView nSNativeAdView);
}
