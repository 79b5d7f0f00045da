/*
 * Sets up the ad library once per process. init starts MobileAds and FacebookAdsInitializer and
 * creates the ContextHolder. It then stores each "native" policy object from the config JSON under
 * its integer pid and builds the singleton that keeps the Application. The cache holders use get
 * to reach that Application, so init must run before any cache is requested; until then get only
 * logs an error and returns null.
 */
package com.android.adext.ads;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.adext.ads.base.ContextHolder;
import com.android.adext.ads.internal.FacebookAdsInitializer;
import com.android.adext.ads.config.PolicyManager;
import com.android.adext.ads.prefs.PrefsStore;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NSAdNetwork {
    public static final String TAG = "NSAdNetwork";
    private static NSAdNetwork instance;
    private Application application;

    private NSAdNetwork(Context context) {
        this.application = (Application) context.getApplicationContext();
        PolicyManager.getInstance(context);
    }

    public static void init(Context context, String configJSON) {
        // A second call throws, so the config cannot be reloaded through init.
        if (instance != null) {
            throw new UnsupportedOperationException("already initialized");
        }
        Context applicationContext = context.getApplicationContext();
        // The SDKs and ContextHolder are set up before the config is checked, so an empty
        // configJSON throws after they are initialized and leaves instance null.
        MobileAds.initialize(applicationContext);
        FacebookAdsInitializer.initialize(applicationContext);
        ContextHolder holder = ContextHolder.getInstance(applicationContext);
        if (TextUtils.isEmpty(configJSON)) {
            throw new IllegalArgumentException("configJSON cannot be null");
        }
        try {
            JSONObject json = new JSONObject(configJSON);
            JSONArray array = json.optJSONArray("native");
            if (array != null) {
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // A missing or non-numeric pid makes parseInt throw NumberFormatException,
                    // which the JSONException handler below does not catch.
                    int pid = Integer.parseInt(obj.optString("pid"));
                    // The whole entry is stored as text under its placement, e.g. {"pid":"3",...}
                    // is saved for placement 3.
                    PrefsStore.savePriorityPolicy(holder.appContext, pid, obj.toString());
                }
            }
            synchronized (NSAdNetwork.class) {
                if (instance == null) {
                    instance = new NSAdNetwork(applicationContext);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or a "native" element that is not an object, ends up here and leaves
            // instance null.
            throw new RuntimeException("config exception", e);
        }
    }

    /**
     * Before init this logs under the AdLib tag, prefixed with the thread name, and returns null.
     */
    public static NSAdNetwork get() {
        if (instance == null) {
            Log.e("AdLib", new StringBuilder()
                    .append("{")
                    .append(Thread.currentThread().getName())
                    .append("}[")
                    .append(TAG)
                    .append("] ")
                    .append("Please call init first.").toString());
        }
        return instance;
    }

    public final Application getApplication() {
        return this.application;
    }
}
