/*
 * Process-wide access point for the cooler's shared preferences and scan timestamp. init keeps the
 * application and starts the notification worker with no delay. saveScanTime and getLatestScanTime
 * write and read one millisecond timestamp, which the worker checks to skip days that already had
 * a scan.
 */
package io.renririo.junk.removal.cooler;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CpuCoolerManager {

  public static final CpuCoolerManager INSTANCE = new CpuCoolerManager();

  private static Application application;
  /**
   * Resolved on the first getPreferences call, not at class load.
   */
  private static final Lazy<Object> preferences = LazyKt.lazy(PreferencesProvider.INSTANCE);

  private CpuCoolerManager() { }

  public static SharedPreferences getPreferences() {
    return (SharedPreferences) preferences.getValue();
  }

  public static void init(Application app, String channelId) {
    application = app;
    NotifyWorker.Companion.enqueue(app, channelId, 0L, TimeUnit.HOURS);
  }

  public static void saveScanTime() {
    long currentTimeMillis = System.currentTimeMillis();
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putLong("cc_latest_scan_time", currentTimeMillis);
    editor.apply();
  }

  public static long getLatestScanTime() {
    // Returns 0 when no scan was ever saved.
    return getPreferences().getLong("cc_latest_scan_time", 0L);
  }
}
