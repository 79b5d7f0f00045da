/*
 * Type of the listener that NSMediaView stores; it declares no callbacks.
 */
package com.android.adext.ads;

public interface MediaViewListener {
}
