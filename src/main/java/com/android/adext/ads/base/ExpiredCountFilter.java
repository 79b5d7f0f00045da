package com.android.adext.ads.base;

import b.f.a.b_2;
import b.f.b.j;

import com.android.adext.ads.Expirable;

/**
 * Same test as ExpiredFilter; getPoolSize uses it to prune the pool before counting live ads.
 */
final class ExpiredCountFilter extends j implements b_2 {
    public static final ExpiredCountFilter INSTANCE = new ExpiredCountFilter();

    ExpiredCountFilter() {
        super(1);
    }

    @Override
    public final Object a(Object it) {
        return ((Expirable) it).isExpired();
    }
}
