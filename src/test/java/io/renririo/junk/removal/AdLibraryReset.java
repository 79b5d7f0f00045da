package io.renririo.junk.removal;

import com.android.adext.ads.NSAdNetwork;
import com.android.adext.ads.base.ContextHolder;
import com.android.adext.ads.base.InterstitialCacheHolder;
import com.android.adext.ads.base.NativeCacheHolder;
import com.android.adext.ads.config.PolicyManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric keeps the app's statics from one test to the next, and the ad library keeps its
 * init there: each test's MyApp.onCreate would find NSAdNetwork already initialized and throw.
 * Found through META-INF/services, this clears the library's statics before every test's
 * application is created, for every test class. It lives outside com.android.adext so that a test
 * may instrument that package (see AdLibraryTest).
 */
public final class AdLibraryReset implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    try {
      for (Class<?> type : new Class<?>[] {NSAdNetwork.class, PolicyManager.class, ContextHolder.class}) {
        field(type, "instance").set(null, null);
      }
      ((Map<?, ?>) field(NativeCacheHolder.class, "cacheMap").get(null)).clear();
      ((Map<?, ?>) field(InterstitialCacheHolder.class, "cacheMap").get(null)).clear();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Field field(Class<?> type, String name) throws NoSuchFieldException {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }
}
