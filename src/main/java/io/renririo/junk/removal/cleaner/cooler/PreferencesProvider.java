package io.renririo.junk.removal.cleaner.cooler;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Opens "app_prefs" in MODE_PRIVATE the first time preferences are needed. MyApp.onCreate
 * must have set the application before this runs.
 */
final class PreferencesProvider extends Lambda implements Function0 {
    public static final PreferencesProvider INSTANCE = new PreferencesProvider();

    PreferencesProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        MyApp.Companion companion = MyApp.Companion;
        return MyApp.Companion.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }
}
