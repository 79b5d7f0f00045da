/*
 * Container for a native ad layout. The app builds the sub-views, registers each one through the
 * matching setter, and then passes the container to NativeAd.createAdView. The setters only store
 * references and never attach views as children, and every slot stays null until it is set.
 * stareRating is the one slot that holds a StarRating callback rather than a view; stareRatingView
 * is the view slot for the rating.
 */
package com.android.adext.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class NSNativeAdView extends FrameLayout {
    /**
     * Holds no state; the byte argument only selects the public constructor.
     */
    public static final Companion Companion = new Companion((byte) 0);
    private TextView headLineView;
    private ImageView imageView;
    /**
     * Typed as View rather than ImageView, so any widget can act as the icon.
     */
    private View iconView;
    private TextView bodyView;
    private TextView callToActionView;
    private NSMediaView mediaView;
    private NSAdChoicesView adChoiceView;
    /**
     * A plain View, so any rating widget can be registered here.
     */
    private View stareRatingView;
    private TextView advertiserView;
    private TextView storeView;
    private TextView priceView;
    private TextView sponsorView;
    private TextView adLinkDescriptionView;
    /**
     * A callback rather than a view: it receives rating values through StarRating.onRatingChanged.
     */
    private StarRating stareRating;
    private TextView socialContextView;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    public final View getStareRatingView() {
        return this.stareRatingView;
    }

    public final void setStareRatingView(View view) {
        this.stareRatingView = view;
    }

    public final TextView getAdvertiserView() {
        return this.advertiserView;
    }

    public final void setAdvertiserView(TextView textView) {
        this.advertiserView = textView;
    }

    public final TextView getStoreView() {
        return this.storeView;
    }

    public final void setStoreView(TextView textView) {
        this.storeView = textView;
    }

    public final TextView getPriceView() {
        return this.priceView;
    }

    public final void setPriceView(TextView textView) {
        this.priceView = textView;
    }

    public final TextView getSponsorView() {
        return this.sponsorView;
    }

    public final void setSponsorView(TextView textView) {
        this.sponsorView = textView;
    }

    public final TextView getAdLinkDescriptionView() {
        return this.adLinkDescriptionView;
    }

    public final void setAdLinkDescriptionView(TextView textView) {
        this.adLinkDescriptionView = textView;
    }

    public final StarRating getStareRating() {
        return this.stareRating;
    }

    public final void setStareRating(StarRating starRating) {
        this.stareRating = starRating;
    }

    public final TextView getSocialContextView() {
        return this.socialContextView;
    }

    public final void setSocialContextView(TextView textView) {
        this.socialContextView = textView;
    }

    public final TextView getHeadLineView() {
        return this.headLineView;
    }

    public final void setHeadLineView(TextView textView) {
        this.headLineView = textView;
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public final View getIconView() {
        return this.iconView;
    }

    public final void setIconView(View view) {
        this.iconView = view;
    }

    public final TextView getBodyView() {
        return this.bodyView;
    }

    public final void setBodyView(TextView textView) {
        this.bodyView = textView;
    }

    public final TextView getCallToActionView() {
        return this.callToActionView;
    }

    public final void setCallToActionView(TextView textView) {
        this.callToActionView = textView;
    }

    public final NSMediaView getMediaView() {
        return this.mediaView;
    }

    public final void setMediaView(NSMediaView nsMediaView) {
        this.mediaView = nsMediaView;
    }

    public final NSAdChoicesView getAdChoiceView() {
        return this.adChoiceView;
    }

    public final void setAdChoiceView(NSAdChoicesView nsAdChoicesView) {
        this.adChoiceView = nsAdChoicesView;
    }

    public NSNativeAdView(Context context) {
        // Mask 6 sets bits 2 and 4, so the mask constructor replaces the attribute set and the
        // style with null and 0.
        this(context, null, 0, 6, null);
    }

    public NSNativeAdView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set and defaults only the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Every other constructor ends up here; a style of 0 means no default style attribute is
     * looked up.
     */
    public NSNativeAdView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Default-argument constructor: bit 2 of mask drops the attribute set, bit 4 the style.
    public NSNativeAdView(Context context, AttributeSet attributeSet, int i, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }
}
