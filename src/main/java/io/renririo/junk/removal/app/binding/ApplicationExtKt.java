package io.renririo.junk.removal.app.binding;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationExtKt {
  /**
   * Returns what getApplication() gives on the receiver, typed as an Application.
   */
  public static final Application extractApplication(final AndroidViewModel $this$application) {
    Intrinsics.checkNotNullParameter($this$application, "$this$application");
    Application application = $this$application.getApplication();
    Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
    return application;
  }
}
