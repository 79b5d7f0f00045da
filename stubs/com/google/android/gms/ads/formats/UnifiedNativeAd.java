// Stand-in for Google Mobile Ads (not served by any registry): formats.UnifiedNativeAd. A plain ad
// made from the request: its words name the network and the unit id, its images are ColorDrawables.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {
    private final String adUnitId;

    public UnifiedNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The text here is built from the unit id, while the SDK returns the served ad's text.
     */
    public String getHeadline() {
        return "Google Mobile Ads " + adUnitId;
    }

    public String getBody() {
        return "Plain native ad for unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Google Mobile Ads";
    }

    public String getStore() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return new NativeAd.Image(new ColorDrawable(Color.GRAY));
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(new NativeAd.Image(new ColorDrawable(Color.LTGRAY)));
    }

    /**
     * The body is empty here, while the SDK releases the ad's resources.
     */
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
