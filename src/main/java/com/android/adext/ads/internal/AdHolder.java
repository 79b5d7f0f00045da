/*
 * Wraps a loaded ad of any SDK type with a unit index and a random UUID made per instance. It
 * forwards click, dismiss and display events to one optional AdInteractionListener, and subclasses
 * supply show, destroy and expiry.
 */
package com.android.adext.ads.internal;

import java.util.UUID;

import com.android.adext.ads.Expirable;

public abstract class AdHolder<AD> implements ShowableAd, Expirable {
  private final String uuid;
  private final int unitIndex;
  private AdInteractionListener listener;
  protected final AD ad;

  public AdHolder(AD ad, int unitIndex) {
    this.ad = ad;
    this.unitIndex = unitIndex;
    uuid = UUID.randomUUID().toString();
  }

  @Override
  public final void setAdListener(AdInteractionListener listener) {
    // Replaces any earlier listener; while it is null the notify methods do nothing.
    this.listener = listener;
  }

  public final void notifyClicked() {
    if (listener != null) listener.onClicked();
  }

  public final void notifyDismissed() {
    if (listener != null) listener.onDismissed();
  }

  public final void notifyDisplayed() {
    if (listener != null) listener.onDisplayed();
  }
}
