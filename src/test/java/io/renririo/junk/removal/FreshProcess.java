/*
 * Before each test's application is created, sets the static singletons named in the class comment
 * back to null by reflection and empties the two cache maps. ServiceRegistry entries are handled
 * differently. An entry whose LazyValue was already computed gets a fresh LazyValue that builds a
 * new instance of the same class from the next Context, and entries never computed are kept as
 * they are. Any missing field or failed reflective step aborts setup with IllegalStateException.
 */
package io.renririo.junk.removal;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.android.adext.ads.NSAdNetwork;
import com.android.adext.ads.base.ContextHolder;
import com.android.adext.ads.base.InterstitialCacheHolder;
import com.android.adext.ads.base.NativeCacheHolder;
import com.android.adext.ads.config.PolicyManager;

import io.renririo.junk.removal.service.LazyValue;
import io.renririo.junk.removal.service.ServiceRegistry;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric keeps the statics of one test for the next, where a device starts a new process:
 * the ad library would find itself initialized, and WorkManager, androidx.startup, the view-model
 * factory and the ServiceRegistry would keep the last test's application and services. Found through META-INF/services, this clears those statics before
 * each test's application is created. It lives outside the packages that tests instrument.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    try {
      for (Class<?> type : new Class<?>[] {NSAdNetwork.class, PolicyManager.class, ContextHolder.class}) {
        field(type, "instance").set(null, null);
      }
      ((Map<?, ?>) field(NativeCacheHolder.class, "cacheMap").get(null)).clear();
      ((Map<?, ?>) field(InterstitialCacheHolder.class, "cacheMap").get(null)).clear();
      field(WorkManagerImpl.class, "sDelegatedInstance").set(null, null);
      field(WorkManagerImpl.class, "sDefaultInstance").set(null, null);
      field(AppInitializer.class, "sInstance").set(null, null);
      field(ViewModelProvider.AndroidViewModelFactory.class, "sInstance").set(null, null);
      // The UNINITIALIZED sentinel is compared by identity to tell a LazyValue that was never used
      // from one that was computed.
      Object unset = field(LazyValue.class, "UNINITIALIZED").get(null);
      for (Map.Entry<Object, LazyValue<Object>> entry : services().entrySet()) {
        Object made = field(LazyValue.class, "value").get(entry.getValue());
        if (made == unset) continue;
        // A computed service must have a public constructor taking a Context; otherwise
        // getConstructor throws and setup fails.
        Constructor<?> create = made.getClass().getConstructor(Context.class);
        entry.setValue(new LazyValue<>(context -> {
          try {
            return create.newInstance(context);
          } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
          }
        }));
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static Map<Object, LazyValue<Object>> services() throws ReflectiveOperationException {
    return (Map<Object, LazyValue<Object>>) field(ServiceRegistry.class, "factories").get(null);
  }

  /**
   * setAccessible allows private fields to be read and written. getDeclaredField finds only fields
   * declared on that exact class, not inherited ones.
   */
  private static Field field(Class<?> type, String name) throws NoSuchFieldException {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }
}
