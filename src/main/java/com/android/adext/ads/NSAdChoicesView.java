/*
 * Plain RelativeLayout subclass that gives NSNativeAdView a typed slot for its ad-choices view;
 * each constructor passes its arguments straight to the layout.
 */
package com.android.adext.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class NSAdChoicesView extends RelativeLayout {
    public NSAdChoicesView(Context context) {
        super(context);
    }

    public NSAdChoicesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NSAdChoicesView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
