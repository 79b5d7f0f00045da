/*
 * Tells which ad network an ad source comes from, as returned by AdSource.getAdType.
 */
package com.android.adext.ads;

public enum AdPlatform {
    ADX,
    AM,
    FB
}
