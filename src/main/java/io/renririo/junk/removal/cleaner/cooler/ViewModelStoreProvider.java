package io.renririo.junk.removal.cleaner.cooler;

import androidx.lifecycle.ah;
import androidx.lifecycle.ai;

public final class ViewModelStoreProvider extends b.f.b.j implements b.f.a.a_2 {
    final b.f.a.a_2 $ownerProducer;

    public ViewModelStoreProvider(b.f.a.a_2 ownerProducer) {
        super(0);
        this.$ownerProducer = ownerProducer;
    }

    @Override
    public final ah invoke() {
        // Asks the producer for its owner on every call and returns that owner's view model store.
        ah store = ((ai) this.$ownerProducer.invoke()).b();
        b.f.b.i.a((Object) store, "ownerProducer().viewModelStore");
        return store;
    }
}
