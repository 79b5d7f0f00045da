/*
 * A Function0 that returns the fragment it was built with, used as the owner producer for
 * fragment-scoped view model lookups.
 */
package io.renririo.junk.removal.cleaner.cooler;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerFragmentProvider extends Lambda implements Function0 {
	final Fragment fragment;

	public OwnerFragmentProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final Object invoke() {
		return this.fragment;
	}
}
