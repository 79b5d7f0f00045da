/*
 * Callbacks an ad holder calls when its ad is clicked, dismissed or displayed.
 */
package com.android.adext.ads.internal;

public interface AdInteractionListener {
  void onClicked();

  void onDismissed();

  void onDisplayed();
}
