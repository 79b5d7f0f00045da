/*
 * Lists the ad formats; NATIVE and INTERSTITIAL become the prefixes of the cache holders' map
 * keys.
 */
package com.android.adext.ads;

public enum AdFormat {
    NATIVE,
    INTERSTITIAL,
    BANNER
}
