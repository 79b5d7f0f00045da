/*
 * Asks for external storage read access on behalf of the target fragment. A tap on the continue
 * button requests the permission through that fragment, so the result reaches it under the target
 * request code, and then the sheet dismisses itself. Cancelling the sheet finishes the host
 * activity instead. The caller must set the target before showing the sheet, because with no
 * target the tap only dismisses it.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.binding.PermissionBottomSheetBinding;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionBottomSheet extends BottomSheetDialogFragment {
    private PermissionBottomSheetBinding binding;
    private HashMap viewCache;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        PermissionBottomSheetBinding inflate = PermissionBottomSheetBinding.inflate(layoutInflater, viewGroup);
        Intrinsics.checkNotNullExpressionValue(inflate, "FragmentPermissionBottom\u2026flater, container, false)");
        this.binding = inflate;
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return viewDataBinding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The layout must contain continue_button; otherwise findViewById gives null and this call
        // throws NullPointerException.
        view.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Asks for storage access on behalf of the target fragment, then closes the sheet.
                Fragment targetFragment = PermissionBottomSheet.this.getTargetFragment();
                if (targetFragment != null) {
                    String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
                    int requestCode = PermissionBottomSheet.this.getTargetRequestCode();
                    // A target that is not attached cannot make the request. It throws
                    // IllegalStateException instead of being skipped.
                    // The result goes to the target fragment under this sheet's request code.
                    targetFragment.requestPermissions(permissions, requestCode);
                }
                // Runs whether or not a request was made. dismiss does not invoke onCancel, so
                // continuing never finishes the activity.
                PermissionBottomSheet.this.dismiss();
            }
        });
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // A back press or an outside touch cancels the sheet, and that ends the whole host
        // activity. requireActivity throws IllegalStateException once the sheet is detached.
        requireActivity().finish();
    }
}
