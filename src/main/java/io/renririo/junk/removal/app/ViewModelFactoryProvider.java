/*
 * Supplies the application-wide AndroidViewModelFactory for an activity, as the factory lambda
 * that ViewModelLazy calls when it first creates a view model.
 */
package io.renririo.junk.removal.app;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
  final ComponentActivity activity;

  public ViewModelFactoryProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    Application application = activity.getApplication();
    // getApplication returns null before the activity is attached, so invoking this too early
    // fails fast with a clear message.
    if (application == null) {
      throw new IllegalArgumentException(
          "ViewModel can be accessed only when Activity is attached");
    }
    ViewModelProvider.AndroidViewModelFactory factory =
        ViewModelProvider.AndroidViewModelFactory.getInstance(application);
    Intrinsics.checkNotNullExpressionValue(factory, "AndroidViewModelFactory.getInstance(application)");
    return factory;
  }
}
