package io.renririo.junk.removal.cleaner.cooler;

import androidx.fragment.app.d;
import androidx.fragment.app.e;
import androidx.lifecycle.ah;

/**
 * Supplies the host activity's view model store. View models obtained through it are scoped to the
 * activity rather than to the fragment.
 */
public final class ViewModelStoreProvider extends b.f.b.j implements b.f.a.a_2 {
    final d fragment;

    public ViewModelStoreProvider(d dVar) {
        super(0);
        this.fragment = dVar;
    }

    @Override
    public final Object invoke() {
        e activity = this.fragment.r();
        b.f.b.i.a((Object) activity, "requireActivity()");
        ah store = activity.b();
        b.f.b.i.a((Object) store, "requireActivity().viewModelStore");
        return store;
    }
}
