/*
 * Concrete binding for the main layout that copies one LiveData value, the model's junkResultText,
 * into four text views. The constructor maps 17 view slots, stores the extra text views and
 * schedules a full pass. setViewModel and changes to the observed LiveData each set a bit in
 * dirtyFlags and request another pass. executeBindings takes the flags under the lock and, when
 * any bit is set, re-registers the LiveData and rewrites all four views.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;
import io.renririo.junk.removal.cleaner.cooler.JunkScanViewModel;
import io.renririo.junk.removal.common.format.FormattedValue;

public final class MainBindingImpl extends MainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 5 to 16 hold the id-mapped views, after the five tagged ones at 0 to 4, so the mapped
     * array holds 17 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.space, 5);
        sViewsWithIds.put(R.id.wave_back, 6);
        sViewsWithIds.put(R.id.wave_out, 7);
        sViewsWithIds.put(R.id.wave_in, 8);
        sViewsWithIds.put(R.id.sceneRoot, 9);
        sViewsWithIds.put(R.id.scene1, 10);
        sViewsWithIds.put(R.id.scanning_ring, 11);
        sViewsWithIds.put(R.id.scene2, 12);
        sViewsWithIds.put(R.id.cleanButton1, 13);
        sViewsWithIds.put(R.id.cleanButton, 14);
        sViewsWithIds.put(R.id.boostButton, 15);
        sViewsWithIds.put(R.id.coolerButton, 16);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.junkResultText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    private long dirtyFlags = -1;
    /**
     * Tagged views that the base class does not expose. scanTitleText and scanSubtitleText receive
     * the same value as titleText and subtitleText, but with bindText and bindUnit swapped.
     */
    private final ConstraintLayout rootLayout;
    private final TextView scanTitleText;
    private final TextView scanSubtitleText;

    public MainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow sViewsWithIds: R.id.wave_in maps to 8 and R.id.wave_out to 7, so
        // bindings[8] fills waveIn and bindings[7] fills waveOut.
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.Space) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[7]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scanTitleText = (android.widget.TextView) bindings[3];
        this.scanTitleText.setTag(null);
        this.scanSubtitleText = (android.widget.TextView) bindings[4];
        this.scanSubtitleText.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // 0x4 is the constructor's bit and falls inside the 0x7 mask, so the first pass binds
            // the texts even before any model is set.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Only field id 0, the id that LiveData changes arrive with, sets the bit; returning true
     * makes the base class request a rebind.
     */
    private boolean onChangeViewModelJunkResultText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable JunkScanViewModel viewModel) {
        // The model is stored before the bit is set, so the pass requested below reads the new
        // model and moves the LiveData registration to it.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelJunkResultText(fieldId);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<FormattedValue> viewModelJunkResultText = null;
        JunkScanViewModel viewModel = this.viewModel;
        FormattedValue viewModelJunkResultTextValue = null;

        // 0x7 covers all three bits, so any single dirty bit rereads the value. With a null model
        // the registration is dropped and the value stays null.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.junkResultText
                    viewModelJunkResultText = viewModel.junkResultText;
                }
                updateLiveDataRegistration(0, viewModelJunkResultText);

                if (viewModelJunkResultText != null) {
                    // read viewModel.junkResultText.getValue()
                    viewModelJunkResultTextValue = viewModelJunkResultText.getValue();
                }
        }
        // Uses the same mask as the read, so all four views receive the FormattedValue read in
        // this pass, which is null when the model or its LiveData is missing.
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingsKt.bindUnit(this.titleText, viewModelJunkResultTextValue);
            ViewBindingsKt.bindText(this.subtitleText, viewModelJunkResultTextValue);
            ViewBindingsKt.bindText(this.scanTitleText, viewModelJunkResultTextValue);
            ViewBindingsKt.bindUnit(this.scanSubtitleText, viewModelJunkResultTextValue);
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
