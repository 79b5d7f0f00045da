/*
 * Wraps the app's default SharedPreferences behind static getters and setters for int and long
 * values, plus a way to receive change callbacks tied to a lifecycle. The preferences are fetched
 * once when the class loads.
 */
package io.renririo.junk.removal.cleaner.cooler.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.LifecycleOwner;

import io.renririo.junk.removal.cleaner.cooler.MyApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppPrefs {
    public static final AppPrefs INSTANCE = new AppPrefs();

    private AppPrefs() {
    }

    /**
     * Initialized at class load, so MyApp.Companion.getApplication must already return the
     * application before any AppPrefs method is first called.
     */
    private static final SharedPreferences preferences = PreferenceManager
            .getDefaultSharedPreferences(MyApp.Companion.getApplication());

    public static int getInt(String key) {
        // Missing keys read as 0, so callers cannot tell an absent key from a stored zero.
        return preferences.getInt(key, 0);
    }

    public static long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public static void putInt(String key, int value) {
        SharedPreferences preference = preferences;
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(key, value);
        // apply writes to memory at once and persists in the background, so a read right after
        // sees the new value.
        editor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences preference = preferences;
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * The callback receives the changed key. It is attached on ON_CREATE and detached on
     * ON_DESTROY through OnPreferenceChangeObserver.
     */
    public static void observe(LifecycleOwner lifecycleOwner, Function1<? super String, Unit> callback) {
        lifecycleOwner.getLifecycle().addObserver(new OnPreferenceChangeObserver(preferences, callback));
    }
}
