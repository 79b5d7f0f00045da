/*
 * Concrete binding for the permission bottom sheet that fills two text views from string
 * resources. There is no model and no observed field, so the only dirty bit is the constructor's
 * 0x1. The scheduled pass writes both texts, and later passes find nothing to do unless the flags
 * are set again.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;

public final class PermissionBottomSheetBindingImpl extends PermissionBottomSheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the continue button is found by id, at slot 3; slots 0 to 2 are the root,
        // descriptionText and agreeTermsText, which gives a 4-entry array.
        sViewsWithIds.put(R.id.continue_button, 3);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    private final TextView descriptionText;

    public PermissionBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PermissionBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[1];
        this.descriptionText.setTag(null);
        this.agreeTermsText.setTag(null);
        setRootTag(root);
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // descriptionText gets permission_describe formatted with app_name. agreeTermsText
            // gets agree_terms_privacy formatted with privacy_statement_placeholder, which is
            // itself formatted with private_statement. The innermost string is resolved first, and
            // the finished string goes through bindHtml.
            TextViewBindingAdapter.setText(this.descriptionText, this.descriptionText.getResources().getString(R.string.permission_describe, this.descriptionText.getResources().getString(R.string.app_name)));
            ViewBindingsKt.bindHtml(this.agreeTermsText, this.agreeTermsText.getResources().getString(R.string.agree_terms_privacy, this.agreeTermsText.getResources().getString(R.string.privacy_statement_placeholder, this.agreeTermsText.getResources().getString(R.string.private_statement))));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
