package io.renririo.junk.removal.cleaner.cooler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the host activity's ViewModelStore, so view models created through it are shared across
 * that activity.
 */
public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
	final Fragment fragment;

	public ActivityViewModelStoreProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final Object invoke() {
		// Throws IllegalStateException if the fragment is not attached. Only call this once the
		// fragment is attached.
		FragmentActivity activity = this.fragment.requireActivity();
		ViewModelStore store = activity.getViewModelStore();
		return store;
	}
}
