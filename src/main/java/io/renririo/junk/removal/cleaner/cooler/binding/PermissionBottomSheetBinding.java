/*
 * Gives typed access to the continue button and terms text of the permission bottom sheet layout,
 * and inflates that layout through ViewDataBinding.inflateInternal without attaching it to the
 * parent. No model is bound, and the super constructor is given 0 observable local fields.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.greenify.clean.boost.master.R;

public abstract class PermissionBottomSheetBinding extends ViewDataBinding {

    public final MaterialButton continueButton;

    public final TextView agreeTermsText;

    protected PermissionBottomSheetBinding(Object _bindingComponent, View _root, MaterialButton continueButton, TextView agreeTermsText) {
        super(_bindingComponent, _root, 0);
        this.continueButton = continueButton;
        this.agreeTermsText = agreeTermsText;
    }

    @NonNull
    public static PermissionBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root) {
        // The attach flag is fixed at false, so the caller adds the returned root view to its
        // container.
        return (PermissionBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_permission_bottom_sheet, root, false,
                DataBindingUtil.getDefaultComponent());
    }
}
