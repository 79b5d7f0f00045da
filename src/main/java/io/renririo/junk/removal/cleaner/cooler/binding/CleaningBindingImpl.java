/*
 * Data binding for the cleaning screen. It locates seventeen views once in the constructor, then
 * keeps three text views in step with the view model's totalSize LiveData. setViewModel and
 * LiveData changes only set bits in mDirtyFlags and schedule a rebind. executeBindings later
 * copies and clears those bits, re-reads totalSize, renews the observation under local field 0 and
 * passes the current value to three binders. Every access to mDirtyFlags happens under the
 * instance lock.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.greenify.clean.boost.master.R;

/**
 * Views are looked up by two routes: indices 0 to 3 come from layout tags, and 4 to 16 come from
 * the id table below.
 */
public final class CleaningBindingImpl extends CleaningBinding  {

    /**
     * No included layouts are declared, so mapBindings locates views only by tags and by the id
     * table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot in the bindings array. It must match the index the constructor
        // casts from that slot.
        sViewsWithIds.put(R.id.arcBottomEdgeView, 4);
        sViewsWithIds.put(R.id.sceneRoot, 5);
        sViewsWithIds.put(R.id.sceneCleaning, 6);
        sViewsWithIds.put(R.id.cleaningLayout, 7);
        sViewsWithIds.put(R.id.wave_back, 8);
        sViewsWithIds.put(R.id.wave_out, 9);
        sViewsWithIds.put(R.id.wave_in, 10);
        sViewsWithIds.put(R.id.scanning_ring, 11);
        sViewsWithIds.put(R.id.cleaning_view, 12);
        sViewsWithIds.put(R.id.sceneCleaned, 13);
        sViewsWithIds.put(R.id.cleaned_icon, 14);
        sViewsWithIds.put(R.id.cleaned_text, 15);
        sViewsWithIds.put(R.id.cleaned_size_prefix, 16);
    }
    // views
    private final android.widget.FrameLayout rootFrame;

    public CleaningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 is the array size: the highest slot, 16, plus one. Adding a view needs both a new
        // slot and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private CleaningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot, or creating the binding throws
        // ClassCastException. Arguments follow the parent constructor's order, not the slot
        // numbers.
        super(bindingComponent, root
            , (io.renririo.junk.removal.view.ArcBottomEdgeView) bindings[4]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[9]
            );
        // Clears the tags used to locate these views so they don't keep them after mapping.
        this.cleanedSizeText.setTag(null);
        this.unitText.setTag(null);
        this.countText.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // mark everything dirty and schedule the first binding pass
        synchronized(this) {
                // Replaces the all-ones start value with only the initial-pass flag. 0x7 still
                // covers it, so the first pass reads and binds everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(io.renririo.junk.removal.cleaner.cooler.CleanViewModel ViewModel) {
        // The model is stored before its flag is raised, so a pass triggered by the flag always
        // sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that its view model property changed, then schedules
        // the pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // local field 0 is the observed viewModel.totalSize
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered, in executeBindings, so any other id is ignored
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks totalSize dirty. Any other id returns false and schedules no rebind.
     */
    private boolean onChangeViewModel(int fieldId) {
        // field id 0 means the whole observed value changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change arriving mid-pass sets them
            // again and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<io.renririo.junk.removal.common.format.FormattedValue> viewModelTotalSize = null;
        // The model is read once into a local, so the whole pass uses one reference even if
        // setViewModel runs meanwhile.
        io.renririo.junk.removal.cleaner.cooler.CleanViewModel viewModel = mViewModel;
        io.renririo.junk.removal.common.format.FormattedValue viewModelTotalSizeGetValue = null;

        // 0x7 covers all three flags, so any change re-reads totalSize: a new LiveData value, a
        // new model or the initial pass. Example: setViewModel leaves 0x2, and 0x2 & 0x7 is 2, so
        // the block runs.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.totalSize
                    viewModelTotalSize = viewModel.getTotalSize();
                }
                // Runs even with a null source, so replacing or removing the model drops the old
                // observation.
                updateLiveDataRegistration(0, viewModelTotalSize);


                // getValue may still return null if the LiveData has never been given a value.
                if (viewModelTotalSize != null) {
                    // read the current value of viewModel.totalSize
                    viewModelTotalSizeGetValue = viewModelTotalSize.getValue();
                }
        }
        // With no model or no totalSize, the three binders receive null.
        if ((dirtyFlags & 0x7L) != 0) {

            // All three binders take the same FormattedValue, so the three views always reflect
            // one total.
            io.renririo.junk.removal.app.binding.ViewBindingsKt.bindUnitText(this.cleanedSizeText, viewModelTotalSizeGetValue);
            io.renririo.junk.removal.app.binding.ViewBindingsKt.bindUnit(this.unitText, viewModelTotalSizeGetValue);
            io.renririo.junk.removal.app.binding.ViewBindingsKt.bindText(this.countText, viewModelTotalSizeGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.totalSize
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
