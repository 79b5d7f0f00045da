package io.renririo.junk.removal.cleaner.cooler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.d;
import androidx.fragment.app.t;

import b.f.b.o;
import b.f.b.q;
import b.f_2;

import io.renririo.junk.removal.cleaner.cooler.binding.JunkDetailBinding;
import io.renririo.junk.removal.service.JunkConfig;

import java.util.HashMap;
import java.util.List;

/**
 * Bottom sheet showing the junk item held by CleanViewModel, together with the paths of that
 * item's files.
 */
public final class JunkDetailBottomSheet extends com.google.android.material.bottomsheet.b_2 {
    /**
     * Property metadata for the lazily resolved viewModel. The name and signature strings must
     * match getViewModel.
     */
    static final b.i.e[] viewModelProperties = {(b.i.e) q.a(new o(q.a(JunkDetailBottomSheet.class), "viewModel", "getViewModel()Lio/renririo/junk/removal/cleaner/cooler/CleanViewModel;"))};
    private JunkDetailBinding binding;
    private HashMap viewCache;
    private final f_2 viewModelLazy;

    public JunkDetailBottomSheet() {
        super();
        // The view model is looked up in the store that ViewModelStoreProvider returns, which is
        // the host activity's. The sheet therefore shares one CleanViewModel with other users of
        // that store.
        this.viewModelLazy = t.a((d) this, q.a(CleanViewModel.class), (b.f.a.a_2) new ViewModelStoreProvider(this));
    }

    private final CleanViewModel getViewModel() {
        return (CleanViewModel) this.viewModelLazy.a();
    }

    @Override
    public final View a(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        b.f.b.i.b(layoutInflater, "inflater");
        JunkDetailBinding inflate = JunkDetailBinding.inflate(layoutInflater, viewGroup);
        b.f.b.i.a((Object) inflate, "FragmentJunkDetailBindin\u2026flater, container, false)");
        this.binding = inflate;
        JunkDetailBinding junkDetailBinding = this.binding;
        if (junkDetailBinding == null) {
            b.f.b.i.a("binding");
        }
        junkDetailBinding.setJunkItem(getViewModel().getJunkItem());
        JunkDetailBinding junkDetailBinding2 = this.binding;
        if (junkDetailBinding2 == null) {
            b.f.b.i.a("binding");
        }
        // Each entry is turned into its path by JunkNameMapper, so every entry must be a
        // FileScanResult.
        List<JunkConfig> list2 = getViewModel().getJunkItem().junkFiles;
        if (list2 == null) {
            b.f.b.i.a();
        }
        // One path per line.
        junkDetailBinding2.setPath(b.a.h.a((Iterable) list2, (CharSequence) "\n", (CharSequence) null, (CharSequence) null, 0, null, (b.f.a.b_2) JunkNameMapper.INSTANCE, 30));
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            b.f.b.i.a("binding");
        }
        return viewDataBinding.c;
    }

    @Override
    public final void k() {
        super.k();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
