/*
 * Callback that receives a float rating; NSNativeAdView keeps one as its star-rating hook.
 */
package com.android.adext.ads;

public interface StarRating {
    void onRatingChanged(float rating);
}
