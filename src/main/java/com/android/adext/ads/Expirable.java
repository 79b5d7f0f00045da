/*
 * Lets a cached ad report that it is stale, so the cache filters can drop it before counting the
 * pool or handing an ad out.
 */
package com.android.adext.ads;

public interface Expirable {
    boolean isExpired();
}
