/*
 * Shows the current junk item of the CleanViewModel in a bottom sheet. The view model is resolved
 * lazily, so the first getViewModel call creates or finds it. onCreateView then inflates the
 * detail binding and hands it the item. It also builds the path text by mapping each of the item's
 * paths entries through JunkNameMapper and joining the results. That text is built once per view,
 * so it shows the item as it was when the view was created.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.renririo.junk.removal.cleaner.cooler.binding.JunkDetailBinding;
import io.renririo.junk.removal.service.JunkConfig;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class JunkDetailBottomSheet extends BottomSheetDialogFragment {
    static final KProperty[] viewModelProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(JunkDetailBottomSheet.class), "viewModel", "getViewModel()Lio/renririo/junk/removal/cleaner/cooler/CleanViewModel;"))};
    private JunkDetailBinding binding;
    private HashMap viewCache;
    private final Lazy viewModelLazy;

    public JunkDetailBottomSheet() {
        super();
        // Only sets up the lazy lookup. ViewModelStoreProvider supplies the store, and that store
        // decides which CleanViewModel instance this sheet shares.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CleanViewModel.class), new ViewModelStoreProvider(this), null);
    }

    private final CleanViewModel getViewModel() {
        return (CleanViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        JunkDetailBinding inflate = JunkDetailBinding.inflate(layoutInflater, viewGroup);
        Intrinsics.checkNotNullExpressionValue(inflate, "FragmentJunkDetailBindin\u2026flater, container, false)");
        this.binding = inflate;
        JunkDetailBinding junkDetailBinding = this.binding;
        if (junkDetailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        junkDetailBinding.setJunkItem(getViewModel().getJunkItem());
        JunkDetailBinding junkDetailBinding2 = this.binding;
        if (junkDetailBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Each entry is turned into its path by JunkNameMapper.
        List<JunkConfig> paths = getViewModel().getJunkItem().paths;
        // A null list throws NullPointerException, so the item must hold its entries before the
        // sheet is shown.
        if (paths == null) {
            Intrinsics.throwNpe();
        }
        // One path per line.
        junkDetailBinding2.setPath(CollectionsKt.joinToString(paths, "\n", "", "", -1, "...", JunkNameMapper.INSTANCE));
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return viewDataBinding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
