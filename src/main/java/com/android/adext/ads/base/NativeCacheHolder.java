/*
 * Keeps one NativeAdChannelController per placement id, created on the first request from
 * NSAdNetwork's Application and reused afterwards. Access to the map is serialized on cacheMap,
 * and NSAdNetwork.init must have run before a placement is first requested.
 */
package com.android.adext.ads.base;

import android.app.Application;

import com.android.adext.ads.AdFormat;
import com.android.adext.ads.NSAdNetwork;

import java.util.HashMap;

public final class NativeCacheHolder {
    private static final HashMap<String, NativeAdChannelController> cacheMap = new HashMap();
    static {
        new NativeCacheHolder();
    }

    private NativeCacheHolder() {
    }

    public static final NativeAdChannelController getNativeCache(int placementId) {
        NativeAdChannelController nativeAdChannelController;
        synchronized (cacheMap) {
            // The key is the format plus the id, e.g. placement 7 gives NATIVE_7, so different
            // placements never share a controller.
            String key = new StringBuilder().append(AdFormat.NATIVE).append("_").append(placementId).toString();
            nativeAdChannelController = cacheMap.get(key);
            if (nativeAdChannelController == null) {
                NSAdNetwork instance = NSAdNetwork.get();
                Application application = instance.getApplication();
                nativeAdChannelController = new NativeAdChannelController(application, placementId);
                cacheMap.put(key, nativeAdChannelController);
            }
        }
        return nativeAdChannelController;
    }
}
