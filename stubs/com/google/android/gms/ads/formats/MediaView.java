// Stand-in for Google Mobile Ads (not served by any registry): formats.MediaView, a plain
// FrameLayout that UnifiedNativeAdView fills with the ad's main image.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
