/*
 * Sets up the process at launch. onCreate stores this Application in a static field, schedules
 * notifications, reads ad_config.json from assets as UTF-8 and passes it to the ad network,
 * initializes the CPU cooler manager, and sets the remote config fetch interval. Companion exposes
 * the stored application and a lazily opened "app_prefs" SharedPreferences. The preferences depend
 * on getApplication, so they work only after onCreate has assigned the field.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.adext.ads.NSAdNetwork;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.renririo.junk.removal.cleaner.cooler.notify.NotifyScheduler;
import io.renririo.junk.removal.cooler.CpuCoolerManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.Charsets;

public final class MyApp extends Application {
    public static final Companion Companion = new Companion((byte) 0);
    public static Application application;
    /**
     * PreferencesProvider runs once, on the first getValue, and later reads reuse the result; the
     * default lazy mode synchronizes that first initialization.
     */
    private static final Lazy preferencesLazy = LazyKt.lazy(PreferencesProvider.INSTANCE);

    public static final Application getInstance() {
        return application;
    }

    public static final Lazy getPreferencesLazy() {
        return preferencesLazy;
    }

    public static final class Companion {
        static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "preferences",
                "getPreferences()Landroid/content/SharedPreferences;"))};

        public Companion(byte marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Throws UninitializedPropertyAccessException when read before onCreate has assigned the
         * static field.
         */
        public static Application getApplication() {
            Application instance = MyApp.getInstance();
            if (instance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("application");
            }
            return instance;
        }

        /**
         * The first call opens the preferences file through the lazy, and every later call returns
         * the same instance.
         */
        public static SharedPreferences getPreferences() {
            Lazy preferencesLazy = MyApp.getPreferencesLazy();
            Companion companion = MyApp.Companion;
            return (SharedPreferences) preferencesLazy.getValue();
        }
    }

    @Override
    public final void onCreate() {
        try {
            super.onCreate();
            // Assigned before the calls below so that anything they trigger can already reach
            // getApplication or the preferences.
            application = (Application) this;
            NotifyScheduler notifyScheduler = NotifyScheduler.INSTANCE;
            NotifyScheduler.scheduleAll((Application) this);
            InputStream configStream = getAssets().open("ad_config.json");
            Intrinsics.checkNotNullExpressionValue(configStream, "assets.open(\"ad_config.json\")");
            Reader inputStreamReader = new InputStreamReader(configStream, Charsets.UTF_8);
            Reader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            StringWriter stringWriter = new StringWriter();
            // Copies the whole asset into memory through an 8 KB buffer and keeps it as one
            // string.
            TextStreamsKt.copyTo(bufferedReader, (Writer) stringWriter, 8192);
            bufferedReader.close();
            String adConfig = stringWriter.toString();
            Intrinsics.checkNotNullExpressionValue(adConfig, "buffer.toString()");
            NSAdNetwork.init((Context) this, adConfig);
            CpuCoolerManager cpuCoolerManager = CpuCoolerManager.INSTANCE;
            CpuCoolerManager.init((Application) this, "greenify cleaner channel");
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            Intrinsics.checkNotNullExpressionValue(remoteConfig, "FirebaseRemoteConfig.getInstance()");
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // With a 3600-second minimum interval, fetches within an hour of the last successful
            // one are answered from the cached config.
            settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
            FirebaseRemoteConfigSettings settings = settingsBuilder.build();
            Intrinsics.checkNotNullExpressionValue(settings, "FirebaseRemoteConfigSett…600)\n            .build()");
            remoteConfig.setConfigSettingsAsync(settings);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
