/*
 * Produces a ViewModelStore on demand. When built with a fragment it uses the host activity's
 * store; otherwise it uses the store of whatever owner the given producer returns. Each
 * constructor sets exactly one of the two fields and leaves the other null.
 */
package io.renririo.junk.removal.cleaner.cooler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final kotlin.jvm.functions.Function0 $ownerProducer;
    final Fragment fragment;

    public ViewModelStoreProvider(kotlin.jvm.functions.Function0 ownerProducer) {
        super(0);
        this.$ownerProducer = ownerProducer;
        this.fragment = null;
    }

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.$ownerProducer = null;
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // The fragment path is checked first. requireActivity throws if the fragment isn't
        // attached, so invoke must run while it is.
        if (this.fragment != null) {
            FragmentActivity activity = this.fragment.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            ViewModelStore store = activity.getViewModelStore();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
            return store;
        }
        // The producer's result is cast to ViewModelStoreOwner, so a producer returning anything
        // else fails with ClassCastException.
        ViewModelStore store = ((ViewModelStoreOwner) this.$ownerProducer.invoke()).getViewModelStore();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
        return store;
    }
}
