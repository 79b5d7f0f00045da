// Stand-in for Facebook Audience Network (not served by any registry): MediaView, a plain FrameLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void destroy() {
        // Only the background is cleared here, unlike the SDK, whose destroy also releases the
        // view's media.
        setBackground(null);
    }
}
