/*
 * Wraps an AdMob unified native ad so that the app's own NSNativeAdView layout can show it.
 * createAdView nests the caller's container inside a newly built AdMob view and registers each
 * container child with that view. It then fills text and images from the ad and hides the optional
 * views whose asset is null or absent. A one-shot pre-draw listener reports the display to the
 * holder's listener, isExpired measures age from construction, and destroy releases the underlying
 * ad.
 */
package com.android.adext.ads.internal.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.adext.ads.AdPlatform;
import com.android.adext.ads.NSNativeAdView;
import com.android.adext.ads.StarRating;
import com.android.adext.ads.internal.BaseNativeAdHolder;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.concurrent.TimeUnit;

/**
 * 对AdMob的UnifiedNativeAd做一层包装，绑定视图并进行展示回调
 */
public final class AdMobNativeAdWrapper extends BaseNativeAdHolder<UnifiedNativeAd> {

    /**
     * Set only in the constructor, so the expiry window starts when the wrapper is created, not
     * when a view is first built.
     */
    private long createdAtMillis;

    /**
     * Used both to construct the AdMob views and as the Glide load context.
     */
    private final Context context;

    public AdMobNativeAdWrapper(Context context, int id, UnifiedNativeAd nativeAd) {
        super(nativeAd, id);
        this.context = context;
        this.createdAtMillis = System.currentTimeMillis();
    }

    @Override
    public View createAdView(NSNativeAdView container) {
        final UnifiedNativeAd nativeAd = ad;
        // A fresh AdMob root is built on every call, so repeated calls give distinct roots, and
        // only the latest one holds the container.
        final com.google.android.gms.ads.formats.UnifiedNativeAdView am = new com.google.android.gms.ads.formats.UnifiedNativeAdView(context);
        // The container is nested inside the AdMob view, so callers must attach the returned view
        // rather than the container.
        // A reused container still sits in the view of the earlier call.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        am.addView((View) container);

        // The AdChoices view replaces whatever the container's slot held, so reused layouts do not
        // stack several copies. It is registered with the AdMob view even when the container has
        // no slot for it.
        final com.google.android.gms.ads.formats.AdChoicesView choiceView = new com.google.android.gms.ads.formats.AdChoicesView(context);
        RelativeLayout relativeLayout = container.getAdChoiceView();
        if (relativeLayout != null) {
            relativeLayout.removeAllViews();
            relativeLayout.addView(choiceView);
        }

        // Clearing the media slot first keeps a reused container from holding media views left
        // over from earlier calls.
        com.google.android.gms.ads.formats.MediaView mediaView = new com.google.android.gms.ads.formats.MediaView(context);
        FrameLayout mediaViewParent = container.getMediaView();
        if (mediaViewParent != null) {
            mediaViewParent.removeAllViews();
            mediaViewParent.addView(mediaView);
        }

        // These registrations tell AdMob which views show which asset, and they come before
        // setNativeAd below.
        am.setHeadlineView(container.getHeadLineView());
        am.setIconView(container.getIconView());
        am.setCallToActionView(container.getCallToActionView());
        am.setImageView(container.getImageView());
        am.setAdChoicesView(choiceView);
        am.setStoreView(container.getStoreView());
        am.setAdvertiserView(container.getAdvertiserView());
        am.setPriceView(container.getPriceView());
        am.setBodyView(container.getBodyView());
        am.setStarRatingView(container.getStareRatingView());
        am.setMediaView(mediaView);

        TextView headLineView = container.getHeadLineView();
        if (headLineView != null) {
            headLineView.setText(this.ad.getHeadline());
        }

        ImageView imageView = container.getImageView();
        if (imageView != null) {
            // Only the first image is loaded. With an empty list the view becomes INVISIBLE, so it
            // keeps its layout space.
            if (!nativeAd.getImages().isEmpty()) {
                Glide.with(context).load(nativeAd.getImages().get(0).getUri()).into(imageView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }

        View icon = container.getIconView();
        // The icon slot may be any View, but only an ImageView gets the icon loaded; any other
        // view is registered and left unchanged.
        ImageView iconView = icon instanceof ImageView ? (ImageView) icon : null;
        if (iconView != null) {
            if (nativeAd.getIcon() != null) {
                Glide.with(context).load(nativeAd.getIcon().getUri()).into(iconView);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
        }

        // A null price hides the price view, and a non-null price is written and shown.
        if (this.ad.getPrice() != null) {
            TextView priceTv = container.getPriceView();
            if (priceTv != null) {
                priceTv.setText(this.ad.getPrice());
            }
            TextView priceTv2 = container.getPriceView();
            if (priceTv2 != null) {
                priceTv2.setVisibility(View.VISIBLE);
            }
        } else {
            TextView priceTv = container.getPriceView();
            if (priceTv != null) {
                priceTv.setVisibility(View.INVISIBLE);
            }
        }

        // Store follows the same rule as price: null hides the view, otherwise the text is set and
        // shown.
        if (this.ad.getStore() != null) {
            TextView storeTv = container.getStoreView();
            if (storeTv != null) {
                storeTv.setVisibility(View.VISIBLE);
            }
            TextView storeTv2 = container.getStoreView();
            if (storeTv2 != null) {
                storeTv2.setText(this.ad.getStore());
            }
        } else {
            TextView storeTv = container.getStoreView();
            if (storeTv != null) {
                storeTv.setVisibility(View.INVISIBLE);
            }
        }

        TextView callToActionView = container.getCallToActionView();
        if (callToActionView != null) {
            callToActionView.setText(nativeAd.getCallToAction());
        }

        TextView bodyView = container.getBodyView();
        if (bodyView != null) {
            bodyView.setText(nativeAd.getBody());
        }

        if (nativeAd.getStarRating() != null) {
            StarRating sa = container.getStareRating();
            if (sa != null) {
                // The Double rating is narrowed to float for the StarRating callback, so 4.5
                // becomes 4.5f.
                sa.onRatingChanged((float) nativeAd.getStarRating().doubleValue());
            }
            View sb = container.getStareRatingView();
            if (sb != null) {
                sb.setVisibility(View.VISIBLE);
            }
        } else {
            View sa = container.getStareRatingView();
            if (sa != null) {
                sa.setVisibility(View.INVISIBLE);
            }
        }

        // A null advertiser hides the view; otherwise it is shown with the advertiser text.
        if (nativeAd.getAdvertiser() != null) {
            TextView advert = container.getAdvertiserView();
            if (advert != null) {
                advert.setVisibility(View.VISIBLE);
            }
            TextView advertTv = container.getAdvertiserView();
            if (advertTv != null) {
                advertTv.setText(nativeAd.getAdvertiser());
            }
        } else {
            TextView advert = container.getAdvertiserView();
            if (advert != null) {
                advert.setVisibility(View.INVISIBLE);
            }
        }
        // Binding the ad comes after all asset views are registered and filled.
        am.setNativeAd(nativeAd);
        // The listener sits on the AdMob root's tree observer, so it fires on the first pre-draw
        // after the returned view is attached.
        final PreDrawListener preDrawListener = new PreDrawListener(am, this);
        am.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        return am;
    }

    @Override
    public AdPlatform getAdType() {
        return AdPlatform.AM;
    }

    @Override
    public void destroy() {
        ad.destroy();
    }

    @Override
    public boolean isExpired() {
        // The comparison is strict: 3,600,000 ms after creation the ad is still valid, and at
        // 3,600,001 ms it is expired.
        return System.currentTimeMillis() - createdAtMillis > TimeUnit.HOURS.toMillis(1L);
    }

    /**
     * Holds the root view and the wrapper so that it can unregister itself and reach the wrapper's
     * listener.
     */
    static final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        private final View view;

        private final AdMobNativeAdWrapper adapter;

        public PreDrawListener(View view, AdMobNativeAdWrapper adapter) {
            this.view = view;
            this.adapter = adapter;
        }

        @Override
        public boolean onPreDraw() {
            // Removing itself before notifying makes onDisplayed fire at most once per created
            // view rather than on every frame.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            // With no listener set, the display passes silently.
            if (adapter.listener != null) adapter.listener.onDisplayed();
            // Returning true lets the pending draw go ahead.
            return true;
        }
    }
}
