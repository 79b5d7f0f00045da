/*
 * Forwards SharedPreferences change notifications to a callback, with registration bounded by a
 * lifecycle. The lifecycle calls onCreate and onDestroy to attach and detach the listener, and
 * each change passes the key to the callback.
 */
package io.renririo.junk.removal.cleaner.cooler.util;

import android.content.SharedPreferences;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Ties a preference listener to a lifecycle. It registers on ON_CREATE and unregisters on
 * ON_DESTROY.
 */
public final class OnPreferenceChangeObserver implements SharedPreferences.OnSharedPreferenceChangeListener, LifecycleObserver {
    private final SharedPreferences preferences;
    private final Function1<String, Unit> onChanged;

    public OnPreferenceChangeObserver(SharedPreferences preferences, Function1<? super String, Unit> onChanged) {
        this.preferences = preferences;
        // The cast lets the callback be stored as taking String, which any callback typed for a
        // supertype of String accepts.
        this.onChanged = (Function1<String, Unit>) onChanged;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // An observer added after the owner is created still receives a catch-up ON_CREATE from
        // the lifecycle, so registration happens either way.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // On newer Android versions, clearing the preferences reports a null key, which reaches
        // the callback as is.
        onChanged.invoke(key);
    }
}
