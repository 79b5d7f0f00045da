package io.renririo.junk.removal.app.binding;

import android.app.Application;

import b.f.b.i;

public final class ApplicationExtKt {
  /**
   * Returns what b() gives on the receiver, typed as an Application.
   */
  public static final Application extractApplication(final androidx.lifecycle.a_2 $this$application) {
    i.b($this$application, "$this$application");
    Application application = $this$application.b();
    i.a(application, "getApplication()");
    return application;
  }
}
