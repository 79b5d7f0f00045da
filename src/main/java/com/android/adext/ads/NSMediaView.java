/*
 * Media slot for a native ad layout that keeps a MediaViewListener and an auto-play flag set by
 * callers.
 */
package com.android.adext.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class NSMediaView extends FrameLayout {
    private boolean autoPlay;
    private MediaViewListener mediaViewListener;

    public final MediaViewListener getMediaViewListener() {
        return this.mediaViewListener;
    }

    /**
     * LayoutInflater calls the (Context, AttributeSet) constructor, so this one lets the view be
     * declared in layout XML; there is no single-argument constructor.
     */
    public NSMediaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Default-argument constructor: bit 2 of mask drops the attribute set.
    public NSMediaView(Context context, AttributeSet attributeSet, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public final void setListener(MediaViewListener mediaViewListener) {
        this.mediaViewListener = mediaViewListener;
    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
