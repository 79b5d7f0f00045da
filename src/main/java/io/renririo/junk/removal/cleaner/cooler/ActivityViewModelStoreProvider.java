package io.renririo.junk.removal.cleaner.cooler;

import androidx.fragment.app.d;
import androidx.lifecycle.ah;

import b.f.b.i;

/**
 * Hands out the hosting activity's ViewModelStore, so the view model outlives this fragment and is
 * shared within the activity.
 */
public final class ActivityViewModelStoreProvider extends b.f.b.j implements b.f.a.a_2 {
    final d fragment;

    public ActivityViewModelStoreProvider(d dVar) {
        super(0);
        this.fragment = dVar;
    }

    @Override
    public final Object invoke() {
        androidx.fragment.app.e activity = this.fragment.r();
        i.a(activity, "requireActivity()");
        ah viewModelStore = activity.b();
        i.a(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
