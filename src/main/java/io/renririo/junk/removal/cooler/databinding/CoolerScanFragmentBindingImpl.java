/*
 * Concrete binding that pushes CpuCoolerViewModel state into the scan layout and sends
 * start-button clicks back to it. It tracks work in dirtyFlags: 0x1 means the temperature label
 * LiveData changed, 0x2 the reading changed, 0x4 a new view model was set, and 0x8 the first bind
 * is pending. setViewModel and onFieldChange set bits, and executeBindings takes and clears them
 * under the lock. It then re-registers the two LiveData observers and updates only the views whose
 * bits are set. Clicks go through ScanButtonClickListener to onScanClicked.
 */
package io.renririo.junk.removal.cooler.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;
import io.renririo.junk.removal.common.format.FormattedValue;
import io.renririo.junk.removal.cooler.CoolerBr;
import io.renririo.junk.removal.cooler.CpuCoolerViewModel;
import io.renririo.junk.removal.cooler.R;
import io.renririo.junk.removal.cooler.listener.ScanButtonClickListener;
import io.renririo.junk.removal.cooler.listener.ScanButtonClickListener.ScanClickCallback;

public final class CoolerScanFragmentBindingImpl extends CoolerScanFragmentBinding implements ScanClickCallback {

    /**
     * The layout has no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps views without binding expressions to slots 5 to 14; slots 0 to 4 hold the bound views,
     * which mapBindings finds through their binding tags.
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.layout_result, 5);
        viewIdsMap.put(R.id.headerLayout, 6);
        viewIdsMap.put(R.id.junkSizeLayout, 7);
        viewIdsMap.put(R.id.temperatureGroup, 8);
        viewIdsMap.put(R.id.img_group, 9);
        viewIdsMap.put(R.id.scanResultList, 10);
        viewIdsMap.put(R.id.layout_scan, 11);
        viewIdsMap.put(R.id.scanDownView, 12);
        viewIdsMap.put(R.id.scanUpView, 13);
        viewIdsMap.put(R.id.guideLine, 14);
    }

    /**
     * The constructor overwrites this start value with 8 before the first bind.
     */
    private long dirtyFlags = -1;

    /**
     * Created once and installed on the button only during the first bind, when bit 0x8 is set.
     */
    private final View.OnClickListener clickCallback;

    public CoolerScanFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 is the number of binding slots, indices 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIdsMap));
    }

    private CoolerScanFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 4 are the root FrameLayout, the title, the subtitle, the temperature label
        // and the start button; the rest come from viewIdsMap.
        super(bindingComponent, root, (MaterialButton) bindings[4], (Guideline) bindings[14], (ConstraintLayout) bindings[6], (ImageView) bindings[9], (RelativeLayout) bindings[7], (LinearLayout) bindings[8], (ConstraintLayout) bindings[11], (View) bindings[12], (ListView) bindings[10], (View) bindings[13], (TextView) bindings[3], (FrameLayout) bindings[0], (LinearLayout) bindings[5], (TextView) bindings[1], (TextView) bindings[2]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.startButton.setTag(null);
        this.temperatureLabel.setTag(null);
        this.resultLayout.setTag(null);
        this.scanTitleText.setTag(null);
        this.scanSubtitleText.setTag(null);
        setRootTag(root);
        this.clickCallback = new ScanButtonClickListener(this);
        synchronized (this) {
            // Only bit 0x8 is set, yet it lies in both 0xD and 0xE, so the first executeBindings
            // reads both LiveData fields and sets every bound view.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(CpuCoolerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 lies in both 0xD and 0xE, so the next pass fetches both LiveData fields from the
            // new model and moves the observers to them.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(CoolerBr.viewModel);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int bit) {
        // The ids match the updateLiveDataRegistration calls in executeBindings: 0 is the
        // temperature label and 1 is the temperature reading.
        if (localFieldId == 0) return onChangeViewModelTemperatureLabel(bit);
        else if (localFieldId == 1) return onChangeViewModelTemperatureReading(bit);
        else return false;
    }

    private boolean onChangeViewModelTemperatureLabel(int bit) {
        // Returning true tells the base class to schedule a rebind; any other property id is
        // ignored.
        if (bit != CoolerBr._all) return false;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeViewModelTemperatureReading(int bit) {
        if (bit != CoolerBr._all) return false;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so a change that arrives
            // during this pass sets new bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        CharSequence labelText = null;
        FormattedValue temp = null;
        CpuCoolerViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xFL) != 0L) {
            // 0xD is 0x1 | 0x4 | 0x8. For example, dirty 0x2 gives 0x2 & 0xD = 0, so the label is
            // skipped, and 0x2 & 0xE = 2, so only the reading is bound.
            if ((dirtyFlags & 0xDL) != 0L) {
                LiveData<CharSequence> field = null;
                if (viewModel != null) field = viewModel.getTemperatureLabel();
                // With a null field the observer for id 0 is dropped; otherwise changes to the
                // LiveData come back through onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, field);
                if (field != null) labelText = field.getValue();
            }

            if ((dirtyFlags & 0xEL) != 0L) {
                LiveData<FormattedValue> field = null;
                if (viewModel != null) field = viewModel.getTemperatureReading();
                updateLiveDataRegistration(1, field);
                if (field != null) temp = field.getValue();
            }
        }

        // Bit 0x8 is set only by the constructor, so the listener is attached once.
        if ((dirtyFlags & 0x8L) != 0L)
            startButton.setOnClickListener(clickCallback);

        // labelText is null when there is no model or no LiveData, which clears the label.
        if ((dirtyFlags & 0xDL) != 0L)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(temperatureLabel, labelText);

        if ((dirtyFlags & 0xEL) != 0L) {
            // temp may be null here as well, when the model or its LiveData is missing.
            ViewBindingsKt.bindText(scanTitleText, temp);
            ViewBindingsKt.bindUnit(scanSubtitleText, temp);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial 0x8, counts as pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void onScanClicked() {
        CpuCoolerViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;
        // Without a view model the click does nothing.
        if (hasViewModel) viewModel.getStartCooling().setValue(Boolean.TRUE);
    }

}
