package io.renririo.junk.removal.cleaner.cooler;

import androidx.fragment.app.d;

/**
 * Supplies the fragment itself as the view model owner, keeping view models scoped to it.
 */
public final class FragmentOwnerProvider extends b.f.b.j implements b.f.a.a_2 {
    final d $this_viewModels;

    public FragmentOwnerProvider(d fragment) {
        super(0);
        this.$this_viewModels = fragment;
    }

    @Override
    public final d invoke() {
        return this.$this_viewModels;
    }
}
