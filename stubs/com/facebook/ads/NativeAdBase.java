// Stand-in for Facebook Audience Network (not served by any registry): NativeAdBase, here for its
// NativeComponentTag. The stand-in tracks no clicks per asset, so tagging marks nothing.
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase implements Ad {
    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        /**
         * The body is empty here, while the SDK tags the view as that asset for click tracking.
         */
        public static void tagView(View view, NativeComponentTag tag) {
        }
    }
}
