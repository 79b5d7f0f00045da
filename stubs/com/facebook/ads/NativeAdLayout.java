// Stand-in for Facebook Audience Network (not served by any registry): NativeAdLayout, a plain FrameLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
