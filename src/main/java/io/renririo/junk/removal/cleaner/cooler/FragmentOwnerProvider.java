/*
 * A zero-argument function that returns the fragment it was built with, for APIs that take a lazy
 * owner producer.
 */
package io.renririo.junk.removal.cleaner.cooler;

import androidx.fragment.app.Fragment;

public final class FragmentOwnerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final Fragment $this_viewModels;

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.$this_viewModels = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.$this_viewModels;
    }
}
