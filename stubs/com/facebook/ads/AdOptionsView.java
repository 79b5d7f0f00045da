// Stand-in for Facebook Audience Network (not served by any registry): AdOptionsView, a plain FrameLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        // The ad and the layout are ignored, so the view stays empty, unlike the SDK's, which
        // shows the AdChoices icon.
        super(context);
    }
}
