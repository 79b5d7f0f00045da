/*
 * Fills a four-view junk-detail row from a junk item and a path. Each setter sets its own dirty
 * bit and requests a rebind. `executeBindings` takes and clears the bits under the lock, then
 * rewrites only the views whose inputs changed.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.model.JunkItem;

public final class JunkDetailBindingImpl extends JunkDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views, so all four views are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout itemLayout;
    private final TextView nameText;
    private final TextView sizeText;
    private final TextView pathText;
    /**
     * Bit 1 marks the junk item, bit 2 the path and bit 4 the first binding. The initial -1 holds
     * only until the constructor sets 4.
     */
    private long mDirtyFlags = -1L;

    public JunkDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private JunkDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.sizeText = (TextView) bindings[2];
        this.sizeText.setTag(null);
        this.pathText = (TextView) bindings[3];
        this.pathText.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Both masks used in `executeBindings` (5 and 6) include 4, so the first pass writes
            // every view.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void setJunkItem(JunkItem junkItem) {
        this.junkItem = junkItem;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void setPath(String path) {
        this.path = path;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never anything to mark.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        JunkItem junkItem = this.junkItem;
        String path = this.path;
        CharSequence size = null;

        CharSequence name = null;
        String sizeText = null;
        // Mask 5 is the junk item plus the first binding. With a null item, `R.string.item_size`
        // is still formatted, with a null argument, and the name is cleared.
        if ((dirtyFlags & 5L) != 0) {
            if (junkItem != null) {
                size = junkItem.sizeText();
                name = junkItem.name;
            }
            sizeText = this.sizeText.getResources().getString(R.string.item_size, size);
        }
        if ((dirtyFlags & 5L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.sizeText, sizeText);
        }
        // Mask 6 is the path plus the first binding, so the path updates independently of the
        // item.
        if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.pathText, path);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
}
