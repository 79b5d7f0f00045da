package io.renririo.junk.removal.cleaner.cooler;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import b.e.n;
import b.f.b.o;
import b.f.b.q;
import b.f_2;
import b.g_2;
import b.k.d;

import io.renririo.junk.removal.cleaner.cooler.notify.NotifyScheduler;
import io.renririo.junk.removal.cooler.CpuCoolerManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Holds the process-wide application reference and lazily created preferences.
 */
public final class MyApp extends Application {
    public static final Companion Companion = new Companion((byte) 0);
    public static Application application;
    /**
     * Built on first use and then reused. It reads the static application, so any use before
     * onCreate has nothing to open preferences from.
     */
    private static final f_2 preferencesLazy = g_2.a((b.f.a.a_2) PreferencesProvider.INSTANCE);

    public static final Application getInstance() {
        return application;
    }

    public static final f_2 getPreferencesLazy() {
        return preferencesLazy;
    }

    public static final class Companion {
        static final b.i.e[] $$delegatedProperties = {(b.i.e) q.a(new o(q.a(Companion.class), "preferences",
                "getPreferences()Landroid/content/SharedPreferences;"))};

        public Companion(byte marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns null until onCreate has run.
         */
        public static Application getApplication() {
            Application instance = MyApp.getInstance();
            if (instance == null) {
                b.f.b.i.a("application");
            }
            return instance;
        }

        public static SharedPreferences getPreferences() {
            f_2 preferencesLazy = MyApp.getPreferencesLazy();
            Companion companion = MyApp.Companion;
            return (SharedPreferences) preferencesLazy.a();
        }
    }

    @Override
    public final void onCreate() {
        try {
            super.onCreate();
            // Must be set before anything reads preferences, because PreferencesProvider reaches
            // the context through this field.
            application = (Application) this;
            NotifyScheduler notifyScheduler = NotifyScheduler.INSTANCE;
            NotifyScheduler.scheduleAll((Application) this);
            // Reads the whole asset as one string through an 8192-char buffer before passing it
            // on.
            InputStream configStream = getAssets().open("ad_config.json");
            b.f.b.i.a(configStream, "assets.open(\"ad_config.json\")");
            Reader inputStreamReader = new InputStreamReader(configStream, d.a);
            Reader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            StringWriter stringWriter = new StringWriter();
            n.a(bufferedReader, (Writer) stringWriter);
            String adConfig = stringWriter.toString();
            b.f.b.i.a((Object) adConfig, "buffer.toString()");
            com.android.adext.ads.e.a((Context) this, adConfig);
            CpuCoolerManager cpuCoolerManager = CpuCoolerManager.INSTANCE;
            // This string is passed as given to the cooler manager during setup.
            CpuCoolerManager.init((Application) this, "greenify cleaner channel");
            com.google.firebase.remoteconfig.a_2 remoteConfig = com.google.firebase.remoteconfig.a_2.a();
            b.f.b.i.a((Object) remoteConfig, "FirebaseRemoteConfig.getInstance()");
            com.google.firebase.remoteconfig.f.a_2 settingsBuilder = new com.google.firebase.remoteconfig.f.a_2();
            settingsBuilder.c = 3600L;
            com.google.firebase.remoteconfig.f settings = new com.google.firebase.remoteconfig.f(settingsBuilder, (byte) 0);
            b.f.b.i.a((Object) settings, "FirebaseRemoteConfigSett…600)\n            .build()");
            com.google.android.gms.d.j.a(remoteConfig.b, com.google.firebase.remoteconfig.b_2.a(remoteConfig, settings));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
