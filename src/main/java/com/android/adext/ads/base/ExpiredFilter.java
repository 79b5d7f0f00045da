package com.android.adext.ads.base;

import b.f.a.b_2;
import b.f.b.j;

import com.android.adext.ads.Expirable;

/**
 * Predicate that matches expired ads, so removeWhile drops them from the pool.
 */
final class ExpiredFilter extends j implements b_2 {
    public static final ExpiredFilter INSTANCE = new ExpiredFilter();

    ExpiredFilter() {
        super(1);
    }

    @Override
    public final Object a(Object it) {
        return ((Expirable) it).isExpired();
    }
}
