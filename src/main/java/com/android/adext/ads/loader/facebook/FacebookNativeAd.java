/*
 * Wraps a loaded Audience Network native ad and renders it into a caller's NSNativeAdView.
 * createAdView clears the ad's earlier registration and wraps the view in a new NativeAdLayout. It
 * then fills the text, ad choice and media slots from the ad, registers the layout and clickable
 * views with the SDK and tags each slot. The caller attaches the layout that is returned. The
 * MediaView made there is kept so a later createAdView or destroy can release it.
 */
package com.android.adext.ads.loader.facebook;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import com.android.adext.ads.AdPlatform;
import com.android.adext.ads.NSNativeAdView;
import com.android.adext.ads.internal.BaseNativeAdHolder;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class FacebookNativeAd extends BaseNativeAdHolder<NativeAd> {
  static {
    new Companion((byte) 0);
  }

  @Override
  public boolean isExpired() {
    // The test is strictly greater, so at exactly 3,600,000 ms after creation the ad is not yet
    // expired.
    return System.currentTimeMillis() - this.createdAt > AD_EXPIRES_TIME;
  }

  @Override
  public AdPlatform getAdType() {
    return AdPlatform.FB;
  }

  private final Context context;
  private long createdAt;

  @Override
  public void destroy() {
    // mediaView stays null until createAdView first runs, so calling destroy before any render
    // releases only the ad itself.
    if (this.mediaView != null) {
      mediaView.destroy();
    }
    ad.unregisterView();
    ad.destroy();
  }

  @Override
  public View createAdView(NSNativeAdView view) {
    int adHeight;
    // Drops any registration from an earlier call so the ad can be registered again against the
    // new layout below.
    ad.unregisterView();
    if (view.getLayoutParams() != null) {
      // The height is used as given, so a MATCH_PARENT or WRAP_CONTENT value passes to the layout
      // unchanged.
      adHeight = view.getLayoutParams().height;
    } else {
      Resources resources = this.context.getResources();
      // Without layout params the height is 400 dp in pixels, truncated toward zero. For example,
      // density 2.0 gives 800 and density 2.625 gives 1050.
      adHeight = (int) (400.0F * resources.getDisplayMetrics().density);
    }

    NativeAdLayout nativeAdLayout = new NativeAdLayout(view.getContext());
    // The layout takes full width at adHeight, and the
    // caller's view fills the width and wraps its height inside it.
    nativeAdLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
    // A reused view still sits in the layout of the earlier call.
    if (view.getParent() != null) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
    nativeAdLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    // The container is cleared first so that repeated calls leave a single AdOptionsView, linked
    // to the new layout.
    RelativeLayout adChoiceView = view.getAdChoiceView();
    if (adChoiceView != null) {
      adChoiceView.removeAllViews();
      adChoiceView.addView(new AdOptionsView(this.context, this.ad, nativeAdLayout));
    }

    // A new MediaView is made on each call and kept in mediaView so destroy() can destroy it; the
    // one of an earlier call is destroyed here.
    if (this.mediaView != null) {
      this.mediaView.destroy();
    }
    MediaView mediaView = new MediaView(context);
    mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    mediaView.setFocusable(false);
    mediaView.setClickable(false);
    this.mediaView = mediaView;
    FrameLayout mediaContainer = view.getMediaView();
    // Without a media container the MediaView is still created and registered, but it is not
    // attached to the view.
    if (mediaContainer != null) {
      mediaContainer.removeAllViews();
      mediaContainer.addView(mediaView);
    }

    TextView textView = view.getStoreView();
    if (textView != null) {
      textView.setText(this.ad.getAdSocialContext());
    }

    textView = view.getCallToActionView();
    if (textView != null) {
      textView.setText(this.ad.getAdCallToAction());
    }

    textView = view.getCallToActionView();
    if (textView != null) {
      // INVISIBLE keeps the button's space when hidden.
      textView.setVisibility(this.ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
    }

    textView = view.getHeadLineView();
    if (textView != null) {
      textView.setText(this.ad.getAdHeadline());
    }

    textView = view.getBodyView();
    if (textView != null) {
      textView.setText(this.ad.getAdBodyText());
    }

    textView = view.getAdvertiserView();
    if (textView != null) {
      textView.setText(this.ad.getAdvertiserName());
    }

    textView = view.getSocialContextView();
    if (textView != null) {
      textView.setText(this.ad.getAdSocialContext());
    }

    textView = view.getSocialContextView();
    if (textView != null) {
      // The view is gone only when the SDK returns null for social context; any non-null text
      // keeps it shown.
      ViewKt.setGone(textView, this.ad.getAdSocialContext() == null);
    }

    textView = view.getSponsorView();
    if (textView != null) {
      textView.setText("sponsor");
    }

    textView = view.getAdLinkDescriptionView();
    if (textView != null) {
      // The view is hidden before its text is set, so after this method the link description holds
      // text but stays gone.
      ViewKt.setGone(textView, true);
    }

    textView = view.getAdLinkDescriptionView();
    if (textView != null) {
      textView.setText(this.ad.getAdLinkDescription());
    }

    // The icon and the call-to-action are added only when present, while the media view is always
    // included.
    ArrayList<View> clickableViews = new ArrayList<>();
    View iconView = view.getIconView();
    if (iconView != null) {
      clickableViews.add(iconView);
    }

    clickableViews.add(mediaView);
    TextView cta = view.getCallToActionView();
    if (cta != null) {
      clickableViews.add(cta);
    }

    NativeAd fb = this.ad;
    View icon = view.getIconView();
    ImageView iconImage;
    // The SDK takes the icon as an ImageView; an icon of any other type stays in the clickable
    // list but is passed here as null.
    if (icon instanceof ImageView) {
      iconImage = (ImageView) icon;
    } else {
      iconImage = null;
    }

    // Registers the returned layout as the ad's container, together with the media view, the icon
    // and the clickable list built above.
    fb.registerViewForInteraction(nativeAdLayout, mediaView, iconImage, clickableViews);

    if (view.getIconView() != null) {
      // Each present slot gets its matching component tag; the store view carries the
      // social-context tag, which matches the text it was given above.
      NativeAdBase.NativeComponentTag.tagView(view.getIconView(), NativeAdBase.NativeComponentTag.AD_ICON);
    }

    if (view.getHeadLineView() != null) {
      NativeAdBase.NativeComponentTag.tagView(view.getHeadLineView(), NativeAdBase.NativeComponentTag.AD_TITLE);
    }

    if (view.getBodyView() != null) {
      NativeAdBase.NativeComponentTag.tagView(view.getBodyView(), NativeAdBase.NativeComponentTag.AD_BODY);
    }

    if (view.getStoreView() != null) {
      NativeAdBase.NativeComponentTag.tagView(view.getStoreView(),
          NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
    }

    if (view.getCallToActionView() != null) {
      NativeAdBase.NativeComponentTag.tagView(view.getCallToActionView(),
          NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    return nativeAdLayout;
  }

  public FacebookNativeAd(Context context, int unitIndex, NativeAd ad) {
    super(ad, unitIndex);
    this.context = context;
    this.createdAt = System.currentTimeMillis();
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(byte marker) {
      this();
    }
  }

  private MediaView mediaView;
  private static final long AD_EXPIRES_TIME = TimeUnit.MINUTES.toMillis(60L);
}
