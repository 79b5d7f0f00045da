package io.renririo.junk.removal.cleaner.cooler;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.d;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.binding.PermissionBottomSheetBinding;

import java.util.HashMap;

/**
 * Bottom sheet that requests storage read permission for its target fragment. Cancelling it
 * finishes the whole activity.
 */
public final class PermissionBottomSheet extends com.google.android.material.bottomsheet.b_2 {
    private PermissionBottomSheetBinding binding;
    private HashMap viewCache;

    @Override
    public final View a(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        b.f.b.i.b(layoutInflater, "inflater");
        PermissionBottomSheetBinding inflate = PermissionBottomSheetBinding.inflate(layoutInflater, viewGroup);
        b.f.b.i.a((Object) inflate, "FragmentPermissionBottom\u2026flater, container, false)");
        this.binding = inflate;
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            b.f.b.i.a("binding");
        }
        return viewDataBinding.c;
    }

    @Override
    public final void a(View view, Bundle bundle) {
        b.f.b.i.b(view, "view");
        view.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Asks for storage access on behalf of the target fragment, then closes the sheet.
                d targetFragment = PermissionBottomSheet.this.n();
                // Without a target fragment nothing is requested, but the sheet still closes.
                if (targetFragment != null) {
                    String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE"};
                    int requestCode = PermissionBottomSheet.this.s_2;
                    // A target whose B is null cannot make the request. It throws
                    // IllegalStateException instead of being skipped.
                    if (targetFragment.B == null) {
                        StringBuilder stringBuilder = new StringBuilder("Fragment ");
                        stringBuilder.append(targetFragment);
                        stringBuilder.append(" not attached to Activity");
                        throw new IllegalStateException(stringBuilder.toString());
                    }
                    // The result goes to the target fragment under this sheet's request code.
                    targetFragment.B.a(targetFragment, strArr, requestCode);
                }
                PermissionBottomSheet.this.e();
            }
        });
    }

    @Override
    public final void k() {
        super.k();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        b.f.b.i.b(dialogInterface, "dialog");
        r().finish();
    }
}
