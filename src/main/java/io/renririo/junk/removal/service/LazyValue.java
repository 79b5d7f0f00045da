package io.renririo.junk.removal.service;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fields are package-private so ServiceRegistry can fill value once and then clear the
 * initializer.
 */
public final class LazyValue<T> {
  public static final Companion Companion = new Companion((byte)0);
  // Marks a value that has not been created yet.
  static final Object UNINITIALIZED;

  static {
    // This is a private fresh object, so no created value, including null, can match it by
    // identity.
    UNINITIALIZED = new Object();
  }

  Function1<? super Context, ? extends T> initializer;
  Object value;

  public LazyValue(Function1<? super Context, ? extends T> initializer) {
    Intrinsics.checkParameterIsNotNull(initializer, "initializer");
    this.initializer = initializer;
    this.value = UNINITIALIZED;
  }

  public static final class Companion {
    private Companion() {
    }

    // Used only to create the shared companion instance.
    public Companion(byte marker) {
      this();
    }
  }
}
