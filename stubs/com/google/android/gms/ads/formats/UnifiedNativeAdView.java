// Stand-in for Google Mobile Ads (not served by any registry): formats.UnifiedNativeAdView, a plain
// FrameLayout. The stand-in tracks no clicks or impressions, so the asset views are only registered;
// setNativeAd puts the ad's main image into the registered MediaView, as the SDK does.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private MediaView mediaView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    /**
     * These asset setters store nothing here, while the SDK keeps each view to track clicks on
     * that asset.
     */
    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setImageView(View view) {
    }

    public void setStoreView(View view) {
    }

    public void setPriceView(View view) {
    }

    public void setAdvertiserView(View view) {
    }

    public void setStarRatingView(View view) {
    }

    public void setAdChoicesView(AdChoicesView view) {
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        if (mediaView != null && !ad.getImages().isEmpty()) {
            mediaView.setBackground(ad.getImages().get(0).getDrawable());
        }
    }
}
