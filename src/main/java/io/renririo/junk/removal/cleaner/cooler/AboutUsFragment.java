package io.renririo.junk.removal.cleaner.cooler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.d;

import b.f.b.i;

import io.renririo.junk.removal.cleaner.cooler.binding.AboutUsBinding;

import java.util.HashMap;

/**
 * Shows the app's own package info; the binding supplies the view.
 */
public final class AboutUsFragment extends d {
    private HashMap viewCache;

    @Override
    public final View a(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        try {
            i.b(layoutInflater, "inflater");
            AboutUsBinding binding = AboutUsBinding.inflate(layoutInflater, viewGroup);
            i.a(binding, "FragmentAboutUsBinding.i\u2026flater, container, false)");
            Context context = p();
            // Flags 0 requests basic package info only. Looking up this app's own package name is
            // expected to succeed.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            binding.setPackageInfo(packageInfo);
            return binding.c;
        } catch (Throwable throwable) {
            // Rethrows checked exceptions unwrapped, so callers see the original type.
            throw rethrow(throwable);
        }
    }

    @Override
    public final void k() {
        super.k();
        HashMap hashMap = this.viewCache;
        // The cache may never have been created, so null is skipped.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Rethrows checked exceptions (e.g. from getPackageInfo) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
