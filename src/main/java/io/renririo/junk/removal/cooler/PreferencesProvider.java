/*
 * Lazy initializer that opens the "cc_pref" shared preferences in mode 0 through the current
 * ActivityThread's application, so CpuCoolerManager needs no stored Context.
 */
package io.renririo.junk.removal.cooler;

import android.app.ActivityThread;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PreferencesProvider extends Lambda<Object> implements Function0<Object> {
  public static final PreferencesProvider INSTANCE = new PreferencesProvider();

  PreferencesProvider() {
    super(0);
  }

  @Override public final Object invoke() {
    ActivityThread thread = ActivityThread.currentActivityThread();
    return thread.getApplication().getSharedPreferences("cc_pref", 0);
  }
}
