/*
 * Process-wide singleton that caches one PolicyConfig per placement id and loads it from
 * preferences on first request. Entries are never removed, so a policy saved later is not seen by
 * this instance once that placement is cached.
 */
package com.android.adext.ads.config;

import android.content.Context;
import android.util.SparseArray;

public class PolicyManager {
    private Context context;

    private PolicyManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking over the volatile instance; the Context from the first call is kept
     * and contexts passed later are ignored.
     */
    public static PolicyManager getInstance(Context context) {
        if (null == instance) {
            synchronized (PolicyManager.class) {
                if (null == instance) {
                    instance = new PolicyManager(context);
                }
            }
        }
        return instance;
    }

    private final SparseArray<PolicyConfig> policyCache = new SparseArray<>();

    public final PolicyConfig getPolicy(int placementId) {
        synchronized (policyCache) {
            if (policyCache.indexOfKey(placementId) >= 0) {
                return policyCache.get(placementId);
            }
        }
        // Loaded outside the lock, so two threads that miss at once may both load; the later put
        // wins.
        PolicyConfig policyConfig = PolicyConfig.load(context, placementId);
        synchronized (policyCache) {
            policyCache.put(placementId, policyConfig);
        }
        return policyConfig;
    }

    private static volatile PolicyManager instance;

}
