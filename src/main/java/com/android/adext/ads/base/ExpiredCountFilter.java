/*
 * Predicate for CollectionsKt.removeWhile that matches expired ads; AdCache.getPoolSize uses it to
 * drop stale entries before it counts the pool.
 */
package com.android.adext.ads.base;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.android.adext.ads.Expirable;

final class ExpiredCountFilter extends Lambda implements Function1 {
    public static final ExpiredCountFilter INSTANCE = new ExpiredCountFilter();

    ExpiredCountFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        // Each element must implement Expirable or the cast throws ClassCastException; the boolean
        // is boxed to fit Function1's Object return.
        return ((Expirable) it).isExpired();
    }
}
