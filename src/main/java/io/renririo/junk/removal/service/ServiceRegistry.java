/*
 * Process-wide service locator that maps three domain service types to implementations built
 * lazily. The static block fills the map once when the class loads. get looks up the LazyValue for
 * a KClass, runs its initializer with the caller's Context on the first request, then returns the
 * cached instance on every later request.
 */
package io.renririo.junk.removal.service;

import android.content.Context;

import io.renririo.junk.removal.domain.service.CacheStore;
import io.renririo.junk.removal.domain.service.ProcessMonitor;
import io.renririo.junk.removal.domain.service.SystemStatusSource;
import io.renririo.junk.removal.domain.service.impl.DeviceManagerImpl;
import io.renririo.junk.removal.domain.service.impl.JunkManagerImpl;
import io.renririo.junk.removal.domain.service.impl.MemoryManagerImpl;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ServiceRegistry {
  public static final ServiceRegistry INSTANCE;
  private static final HashMap<KClass<?>, LazyValue<Object>> factories;

  static {
    ServiceRegistry registry = new ServiceRegistry();
    INSTANCE = registry;
    factories = new HashMap<>();
    HashMap<KClass<?>, LazyValue<Object>> map = factories;
    // Each key is the Kotlin class of a service type, and each value wraps a constructor that
    // takes a Context; nothing is built at this point.
    map.put(Reflection.getOrCreateKotlinClass(ProcessMonitor.class), new LazyValue<Object>(context -> new JunkManagerImpl(context)));
    map.put(Reflection.getOrCreateKotlinClass(CacheStore.class), new LazyValue<Object>(context -> new MemoryManagerImpl(context)));
    map.put(Reflection.getOrCreateKotlinClass(SystemStatusSource.class), new LazyValue<Object>(context -> new DeviceManagerImpl(context)));
  }

  private ServiceRegistry() {
  }

  /**
   * kClass must be a registered key. T is the type kClass names, so Kotlin callers get it inferred;
   * the cast is unchecked.
   */
  public static <T> T get(Context context, KClass<T> kClass) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(kClass, "kClass");
    LazyValue<Object> lazyValue = factories.get(kClass);
    // An unregistered kClass throws a NullPointerException here rather than returning null.
    if (lazyValue == null)
      Intrinsics.throwNpe();

    // Creates the instance on first use and drops the initializer afterwards.
    if (lazyValue.value == LazyValue.UNINITIALIZED) {
      Function1<? super Context, ? extends Object> initializer = lazyValue.initializer;
      // Only the first caller's Context reaches the constructor; later calls get the cached
      // instance even if they pass a different Context.
      lazyValue.value = initializer.invoke(context);
      // Clearing the initializer lets the lambda go once the value exists; the sentinel check
      // alone decides whether to build.
      lazyValue.initializer = null;
    }

    return (T) lazyValue.value;
  }
}
