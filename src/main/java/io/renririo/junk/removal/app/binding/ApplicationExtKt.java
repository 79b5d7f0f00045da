/*
 * A single helper that returns the Application an AndroidViewModel was created with, and throws if
 * either the view model or its application is null.
 */
package io.renririo.junk.removal.app.binding;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationExtKt {
  /**
   * Returns what getApplication() gives on viewModel, typed as an Application.
   */
  public static final Application extractApplication(final AndroidViewModel viewModel) {
    Intrinsics.checkNotNullParameter(viewModel, "$this$application");
    Application application = viewModel.getApplication();
    Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
    return application;
  }
}
