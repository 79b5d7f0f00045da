package io.renririo.junk.removal.service;

import android.content.Context;

import io.renririo.junk.removal.domain.service.CacheStore;
import io.renririo.junk.removal.domain.service.ProcessMonitor;
import io.renririo.junk.removal.domain.service.SystemStatusSource;
import io.renririo.junk.removal.service.domain.impl.CacheStoreImpl;
import io.renririo.junk.removal.service.domain.impl.ProcessMonitorImpl;
import io.renririo.junk.removal.service.domain.impl.SystemStatusSourceImpl;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Maps each service interface's KClass to an implementation built once, using the context from the
 * first get call for that class.
 */
public final class ServiceRegistry {
  public static final ServiceRegistry INSTANCE;
  private static final HashMap<KClass<?>, LazyValue<Object>> factories;

  static {
    ServiceRegistry registry = new ServiceRegistry();
    INSTANCE = registry;
    factories = new HashMap<>();
    HashMap<KClass<?>, LazyValue<Object>> map = factories;
    map.put(Reflection.a(ProcessMonitor.class), new LazyValue<Object>(context -> new ProcessMonitorImpl(context)));
    map.put(Reflection.a(CacheStore.class), new LazyValue<Object>(context -> new CacheStoreImpl(context)));
    map.put(Reflection.a(SystemStatusSource.class), new LazyValue<Object>(context -> new SystemStatusSourceImpl(context)));
  }

  private ServiceRegistry() {
  }

  /**
   * kClass must be a registered key. The caller chooses T and the cast is unchecked, so a wrong T
   * fails only where the result is used.
   */
  public static <T> T get(Context context, KClass<?> kClass) {
    Intrinsics.b(context, "context");
    Intrinsics.b(kClass, "kClass");
    LazyValue<Object> lazyValue = factories.get(kClass);
    if (lazyValue == null)
      Intrinsics.a();

    // Creates the instance on first use and drops the initializer afterwards.
    if (lazyValue.value == LazyValue.UNINITIALIZED) {
      Function1<? super Context, ? extends Object> initializer = lazyValue.initializer;
      lazyValue.value = initializer.invoke(context);
      // Clearing the initializer releases its lambda; later calls skip it because value is no
      // longer UNINITIALIZED.
      lazyValue.initializer = null;
    }

    return (T) lazyValue.value;
  }
}
