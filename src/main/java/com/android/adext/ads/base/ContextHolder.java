/*
 * Process-wide holder of the application context: the first getInstance call stores
 * context.getApplicationContext(), and every later call returns that same holder whatever context
 * it is given.
 */
package com.android.adext.ads.base;

import android.content.Context;

public final class ContextHolder {
    private static ContextHolder instance;
    public Context appContext;

    /**
     * The static synchronized method and the inner block both lock ContextHolder.class, so the
     * nested lock is reentrant and adds no blocking.
     */
    public static synchronized ContextHolder getInstance(Context context) {
        ContextHolder contextHolder;
        synchronized (ContextHolder.class) {
            if (instance == null) {
                instance = new ContextHolder(context.getApplicationContext());
            }
            contextHolder = instance;
        }
        return contextHolder;
    }

    private ContextHolder(Context context) {
        this.appContext = context;
    }
}
