/*
 * A Function0 that calls the wrapped owner producer on each invoke and returns that owner's
 * ViewModelStore; the producer's result must be a ViewModelStoreOwner or the cast throws a
 * ClassCastException.
 */
package io.renririo.junk.removal.cleaner.cooler;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerViewModelStoreProvider extends Lambda implements Function0 {
	final Function0 ownerProducer;

	public OwnerViewModelStoreProvider(Function0 ownerProducer) {
		super(0);
		this.ownerProducer = ownerProducer;
	}

	@Override
	public final Object invoke() {
		ViewModelStore store = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
		return store;
	}
}
