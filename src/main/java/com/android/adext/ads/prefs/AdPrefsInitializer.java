/*
 * Static checks consulted before loading ads. isAdAllowed tests that an NSAdNetwork exists,
 * canRequestAd tests for a connected network, and placements records which placement ids have been
 * set up. apply commits a SharedPreferences edit with the editor's asynchronous apply.
 */
package com.android.adext.ads.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.adext.ads.NSAdNetwork;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The library's gates: whether it may load ads at all and whether a request can reach the network;
 * and how PrefsStore writes its edits.
 */
public final class AdPrefsInitializer {
    /** The placements whose caches and loaders have been set up in this process. */
    static final Set<Integer> placements = ConcurrentHashMap.newKeySet();

    private AdPrefsInitializer() {
    }

    /** Registers a placement as its cache is created. */
    public static void initPlacement(int placementId) {
        // The set is a concurrent key set, so registering the same id again is ignored and callers
        // on several threads need no lock.
        placements.add(placementId);
    }

    /** The Facebook loader's name for initPlacement. */
    public static void initialize(int placementId) {
        initPlacement(placementId);
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    /**
     * Ads are allowed once NSAdNetwork.init has stored the policies and created the network.
     */
    public static boolean isAdAllowed(Context context) {
        // The context is not consulted; only the global network instance matters.
        return NSAdNetwork.get() != null;
    }

    /**
     * False when the device has no connected network, so a request could not reach the ad server.
     */
    public static boolean canRequestAd(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both lead to false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
