package io.renririo.junk.removal.app;

import android.app.Application;

import androidx.activity.b_2;
import androidx.lifecycle.ag;

import b.f.b.i;
import b.f.b.j;

/**
 * Supplies the application-wide view model factory for the given activity.
 */
public final class ViewModelFactoryProvider extends j implements b.f.a.a_2 {
  final b_2 activity;

  public ViewModelFactoryProvider(b_2 activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    Application application = activity.getApplication();
    // getApplication is null until the activity is attached, so a request made too early fails
    // here.
    if (application == null) {
      throw new IllegalArgumentException(
          "ViewModel can be accessed only when Activity is attached");
    }
    ag.a_2 factory =
        ag.a_2.a(application);
    i.a(factory, "AndroidViewModelFactory.getInstance(application)");
    return factory;
  }
}
