/*
 * Adapter whose load callbacks do nothing, so a subclass overrides only the events it needs.
 */
package com.android.adext.ads;

public class SimpleAdListener {
    public void onAdFailed(AdError error) {
    }

    public void onAdLoaded() {
    }
}
