/*
 * The same expiry predicate, used by AdCache.getAd to discard every expired ad before it removes
 * the first remaining one.
 */
package com.android.adext.ads.base;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.android.adext.ads.Expirable;

final class ExpiredFilter extends Lambda implements Function1 {
    public static final ExpiredFilter INSTANCE = new ExpiredFilter();

    ExpiredFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        return ((Expirable) it).isExpired();
    }
}
