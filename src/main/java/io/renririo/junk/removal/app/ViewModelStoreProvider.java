package io.renririo.junk.removal.app;

import androidx.activity.b_2;
import androidx.lifecycle.ah;

import b.f.b.i;
import b.f.b.j;

/**
 * Supplies the store that keeps the activity's view models, used alongside
 * ViewModelFactoryProvider.
 */
public final class ViewModelStoreProvider extends j implements b.f.a.a_2 {
  final b_2 activity;

  public ViewModelStoreProvider(b_2 activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    ah viewModelStore = activity.b();
    i.a(viewModelStore, "viewModelStore");
    return viewModelStore;
  }
}
