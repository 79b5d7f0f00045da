package com.android.adext.ads.base;

import android.content.Context;

import kotlin.ResultKt;

import com.android.adext.ads.AdError;
import com.android.adext.ads.Expirable;
import com.android.adext.ads.internal.AdLoadException;
import com.android.adext.ads.prefs.AdPrefsInitializer;
import com.android.adext.util.CollectionsKt;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pool of preloaded ads for one placement, capped at maxSize. Expired entries are pruned whenever
 * the pool is read.
 */
public abstract class AdCache < T extends Expirable > {
    private final LinkedList < T > adPool;
    private final AtomicInteger callbackCount;
    public final Context context;
    volatile boolean failed;
    long expireMillis;
    Listener listener;
    private final int maxSize;
    public final int placementId;
    /**
     * pendingCount and callbackCount together track one preload round. A new round starts only
     * when both are zero.
     */
    private int pendingCount;
    protected volatile boolean preloading;

    public static class Listener {
        public void onLoaded(AdCache < ? > adCache) {
        }

        public void onError(AdCache < ? > adCache, AdError adError) {
        }
    }

    public abstract void loadAd();

    public AdCache(Context context, int placementId, long expireMillis, int maxSize) {
        this.context = context;
        this.placementId = placementId;
        this.expireMillis = expireMillis;
        this.maxSize = maxSize;
        this.callbackCount = new AtomicInteger(0);
        this.adPool = new LinkedList<>();
        AdPrefsInitializer.initPlacement(this.placementId);
    }

    // Starts one load per free pool slot unless a round of loads is still pending.
    public final void preload() {
        AdLoadException error;
        // A zero-size cache cannot hold ads, so preload reports an error instead of loading.
        if (this.maxSize == 0) {
            error = new AdLoadException(AdError.Companion.withMessage("cacheSize is zero"));
        } else {
            // A call made during a running round reports alreadyLoading, then still falls through
            // to the checks below.
            if (this.preloading) {
                // Counted as one more load of the round, so this report neither ends the round
                // early nor leaves it open.
                this.pendingCount++;
                addAd(ResultKt.createFailure(new AdLoadException(AdError.alreadyLoading())));
            }
            if (AdPrefsInitializer.isAdAllowed(this.context)) {
                if (this.pendingCount == 0 && this.callbackCount.intValue() == 0) {
                    // Only the missing slots are loaded: with maxSize 3 and one live ad, two loads
                    // start.
                    int deltaCount = this.maxSize - getPoolSize();
                    // A full pool starts no loads, and no callback would end the round.
                    this.preloading = deltaCount > 0;
                    // Counted before loadAd, so a loader that fails at once closes the round.
                    for (int index = 0; index < deltaCount; index = index + 1) {
                        this.pendingCount++;
                        loadAd();
                    }
                }
                return;
            }
            error = new AdLoadException(AdError.NOT_ALLOWED);
        }
        // Counted the same way, so a report outside a round closes at once.
        this.pendingCount++;
        addAd(ResultKt.createFailure(error));
    }

    @SuppressWarnings("unchecked")
    public final void addAd(Object adOrErr) {
        try {
            // A failed result rethrows its exception here, so it reaches the catch below.
            ResultKt.throwOnFailure(adOrErr);
            this.adPool.addLast((T) adOrErr);
            Listener listener = this.listener;
            if (listener != null) {
                listener.onLoaded(this);
            }
        } catch (Exception ex) {
            this.failed = true;
            if (ex instanceof AdLoadException) {
                Listener listener4 = this.listener;
                if (listener4 != null) {
                    listener4.onError(this, ((AdLoadException) ex).error);
                }
            } else {
                Listener listener5 = this.listener;
                if (listener5 != null) {
                    String message2 = ex.getMessage();
                    if (message2 == null) {
                        // An exception without a message is reported with an empty message rather
                        // than null.
                        message2 = "";
                    }
                    listener5.onError(this, AdError.Companion.withMessage(message2));
                }
            }
        }
        // The last callback of a preload round resets the round state.
        if (this.callbackCount.incrementAndGet() == this.pendingCount) {
            this.preloading = false;
            this.pendingCount = 0;
            this.callbackCount.set(0);
        }
    }

    /**
     * Throws NoSuchElementException when no unexpired ad remains, so callers should check
     * getPoolSize first.
     */
    public final T getAd() {
        LinkedList < T > adCachePool = this.adPool;
        // Expired ads are discarded, not returned, so the oldest live ad comes out first.
        CollectionsKt.removeWhile(adCachePool, ExpiredFilter.INSTANCE);
        return adCachePool.removeFirst();
    }

    /**
     * Counting has a side effect: expired ads are removed from the pool.
     */
    public final int getPoolSize() {
        LinkedList < T > adCachePool = this.adPool;
        CollectionsKt.removeWhile(adCachePool, ExpiredCountFilter.INSTANCE);
        return adCachePool.size();
    }
}
