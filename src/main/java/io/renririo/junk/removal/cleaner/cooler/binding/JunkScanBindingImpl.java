/*
 * Concrete binding for the junk scan layout that mirrors three LiveData values from CleanViewModel
 * into its views. The constructor maps tagged views and id-carrying views into an 18-slot array,
 * then schedules a first full pass. Each LiveData is observed in its own local-field slot, and a
 * change there reaches onFieldChange, which sets one bit in dirtyFlags. setViewModel sets the
 * model bit. executeBindings swaps the flags out under the lock, then rereads and rewrites only
 * the groups whose bits are set.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;
import io.renririo.junk.removal.cleaner.cooler.CleanViewModel;
import io.renririo.junk.removal.common.format.FormattedValue;

public final class JunkScanBindingImpl extends JunkScanBinding {

    /**
     * No layouts are pulled in through include tags, so mapBindings gets null for the
     * included-layout table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array. The ids start at 9 because slots 0 to 8 are
     * taken by views found through their binding tags, so the array needs 18 entries, one past the
     * highest index 17.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.wave_back, 9);
        sViewsWithIds.put(R.id.wave_out, 10);
        sViewsWithIds.put(R.id.wave_in, 11);
        sViewsWithIds.put(R.id.scanning_ring, 12);
        sViewsWithIds.put(R.id.headerLayout, 13);
        sViewsWithIds.put(R.id.junkSizeLayout, 14);
        sViewsWithIds.put(R.id.img_group, 15);
        sViewsWithIds.put(R.id.scanResultList, 16);
        sViewsWithIds.put(R.id.cleanButton, 17);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.junkResult
        flag 1 (0x2L): viewModel.scanningText
        flag 2 (0x4L): viewModel.isScanning
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    private long dirtyFlags = -1;
    /**
     * Bound views that the base class does not expose; they are kept here so executeBindings can
     * write to them.
     */
    private final ConstraintLayout rootLayout;
    private final TextView scanTitleText;
    private final LinearLayout visibleLayout;
    private final TextView junkSizeUnitText;

    /**
     * mapBindings walks root once and returns the views by slot; the private constructor then
     * casts and stores them.
     */
    public JunkScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private JunkScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match sViewsWithIds and the layout's tags. For example, R.id.wave_in
        // maps to 11, so bindings[11] fills the waveIn parameter and bindings[10] fills waveOut.
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (io.renririo.junk.removal.view.PinHeaderExpListView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[10]
            );
        this.junkSizeText.setTag(null);
        this.junkUnitText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scanTitleText = (android.widget.TextView) bindings[4];
        this.scanTitleText.setTag(null);
        this.visibleLayout = (android.widget.LinearLayout) bindings[5];
        this.visibleLayout.setTag(null);
        this.junkSizeUnitText = (android.widget.TextView) bindings[7];
        this.junkSizeUnitText.setTag(null);
        this.statusText.setTag(null);
        this.resultContainer.setTag(null);
        this.sizeLabel.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // 0x10 is the constructor's own bit and falls inside all three group masks, so the
            // first pass reads and binds every value.
            dirtyFlags = 0x10L;
        }
        // Schedules executeBindings instead of running it now, so the views stay unbound until
        // that pass runs.
        requestRebind();
    }

    /**
     * LiveData changes arrive with field id 0, so only that id marks the junk-size group dirty;
     * returning true makes the base class request a rebind.
     */
    private boolean onChangeViewModelJunkResult(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelScanningText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelIsScanning(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable CleanViewModel viewModel) {
        // The reference is stored before bit 0x8 is set, so the requested pass sees the new model.
        // Bit 0x8 lies in every group mask, so that pass moves all three LiveData registrations to
        // the new model.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                return onChangeViewModelIsScanning(fieldId);
            }
            return onChangeViewModelScanningText(fieldId);
        }
        return onChangeViewModelJunkResult(fieldId);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CleanViewModel viewModel = this.viewModel;
        FormattedValue viewModelJunkResultValue = null;
        CharSequence viewModelScanningTextValue = null;
        boolean viewModelIsScanningValue = false;
        boolean viewModelIsNotScanning = false;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 joins the junk-size bit with the model bit and the initial bit. After
            // setViewModel the flags are 0x8, and 0x8 & 0x19 = 0x8, so this group is reread.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<FormattedValue> viewModelJunkResult = null;
                if (viewModel != null) {
                    // read viewModel.junkResult
                    viewModelJunkResult = viewModel.getSizeUnitText();
                }
                // This runs even when the source is null, which drops the observer left over from
                // an earlier model.
                updateLiveDataRegistration(0, viewModelJunkResult);
                if (viewModelJunkResult != null) {
                    // read viewModel.junkResult.getValue()
                    viewModelJunkResultValue = viewModelJunkResult.getValue();
                }
            }
            // A scanning-text change on its own, flags 0x2, hits only this mask and the text
            // writes below, so the size and visibility views are left untouched.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<CharSequence> viewModelScanningText = null;
                if (viewModel != null) {
                    // read viewModel.scanningText
                    viewModelScanningText = viewModel.getScanningText();
                }
                updateLiveDataRegistration(1, viewModelScanningText);
                if (viewModelScanningText != null) {
                    // read viewModel.scanningText.getValue()
                    viewModelScanningTextValue = viewModelScanningText.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Boolean> viewModelIsScanning = null;
                if (viewModel != null) {
                    // read viewModel.isScanning
                    viewModelIsScanning = viewModel.isScanning();
                }
                updateLiveDataRegistration(2, viewModelIsScanning);
                Boolean viewModelIsScanningBoxed = null;
                if (viewModelIsScanning != null) {
                    // read viewModel.isScanning.getValue()
                    viewModelIsScanningBoxed = viewModelIsScanning.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // counts as not scanning; the negated copy serves the views that take the opposite
                // state.
                viewModelIsScanningValue = ViewDataBinding.safeUnbox(viewModelIsScanningBoxed);
                viewModelIsNotScanning = ViewDataBinding.safeUnbox(Boolean.valueOf(!viewModelIsScanningValue));
            }
        }

        // Uses the same mask as the read above, so the value written here was read in this pass;
        // it is null when the model or its LiveData is absent.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingsKt.bindUnit(this.junkSizeText, viewModelJunkResultValue);
            ViewBindingsKt.bindText(this.junkUnitText, viewModelJunkResultValue);
            ViewBindingsKt.bindUnit(this.junkSizeUnitText, viewModelJunkResultValue);
            ViewBindingsKt.bindText(this.sizeLabel, viewModelJunkResultValue);
        }
        // scanTitleText and resultContainer receive the negated state and visibleLayout the raw
        // one. With isScanning true, the first two get false and the layout gets true.
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingsKt.setGone(this.scanTitleText, viewModelIsNotScanning);
            ViewBindingsKt.setGone(this.visibleLayout, viewModelIsScanningValue);
            ViewBindingsKt.setGone(this.resultContainer, viewModelIsNotScanning);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.scanTitleText, viewModelScanningTextValue);
            TextViewBindingAdapter.setText(this.statusText, viewModelScanningTextValue);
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
