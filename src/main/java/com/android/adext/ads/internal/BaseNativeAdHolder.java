/*
 * Base for native ad wrappers that holds the SDK ad, a unit index and a random UUID made per
 * instance, and forwards click and dismiss events to an optional listener.
 */
package com.android.adext.ads.internal;

import java.util.UUID;

import com.android.adext.ads.NativeAd;

public abstract class BaseNativeAdHolder<AD> implements NativeAd {
  protected final AD ad;
  private final String uuid;

  private final int unitIndex;

  /**
   * Public, so it can be set directly as well as through setAdListener.
   */
  public AdInteractionListener listener;

  public BaseNativeAdHolder(AD ad, int unitIndex) {
    super();
    this.ad = ad;
    this.unitIndex = unitIndex;
    this.uuid = UUID.randomUUID().toString();
  }

  @Override
  public final void setAdListener(AdInteractionListener listener) {
    this.listener = listener;
  }

  public final void notifyClicked() {
    if (listener != null) listener.onClicked();
  }

  public final void notifyDismissed() {
    if (listener != null) listener.onDismissed();
  }
}
