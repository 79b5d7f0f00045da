// Stand-in for Facebook Audience Network (not served by any registry): NativeAd. A plain ad made from
// the request: its words name the network and the placement id, its icon and cover are ColorDrawables.
// Registered views report clicks to the listener.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends NativeAdBase {
    private final String placementId;
    private final List<View> clickableViews = new ArrayList<>();
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        final NativeAdListener l = listener;
        AudienceNetworkAds.answer(this, l, () -> {
            if (l != null) l.onAdLoaded(this);
        });
    }

    public String getAdHeadline() {
        // The headline here is built from the placement id, while the SDK returns the text of a
        // served ad.
        return "Audience Network " + placementId;
    }

    public String getAdBodyText() {
        return "Plain native ad for placement " + placementId;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdvertiserName() {
        return "Audience Network";
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdLinkDescription() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        // This only paints the media and icon views flat colours and hooks clicks, while the SDK
        // also loads the ad's images and logs impressions.
        mediaView.setBackground(new ColorDrawable(Color.LTGRAY));
        if (iconView != null) iconView.setImageDrawable(new ColorDrawable(Color.GRAY));
        for (View v : clickableViews) {
            v.setOnClickListener(clicked -> {
                if (listener != null) listener.onAdClicked(this);
            });
            this.clickableViews.add(v);
        }
    }

    public void unregisterView() {
        for (View v : clickableViews) v.setOnClickListener(null);
        clickableViews.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
    }
}
