/*
 * Builds the about screen: it inflates the binding and gives it this app's own PackageInfo, looked
 * up by the current package name with no flags. onDestroyView only clears the view cache.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.renririo.junk.removal.cleaner.cooler.binding.AboutUsBinding;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AboutUsFragment extends Fragment {
    private HashMap viewCache;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        try {
            Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
            AboutUsBinding binding = AboutUsBinding.inflate(layoutInflater, viewGroup);
            Intrinsics.checkNotNullExpressionValue(binding, "FragmentAboutUsBinding.i\u2026flater, container, false)");
            Context context = requireContext();
            // getPackageInfo declares the checked NameNotFoundException. The catch below passes
            // it, and anything else thrown, through rethrow unchanged rather than wrapping it.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            binding.setPackageInfo(packageInfo);
            return binding.getRoot();
        } catch (Throwable throwable) {
            // rethrow never returns, so this throw only lets the method end without a return
            // value.
            throw rethrow(throwable);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Rethrows checked exceptions (e.g. from getPackageInfo) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the same exception object is thrown as-is,
        // whether it is checked or not.
        throw (T) thrown;
    }
}
