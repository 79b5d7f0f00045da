/*
 * Holds typed references to the views of the device info fragment layout and declares three layout
 * variables: a package manager, display metrics and a view model. A concrete subclass supplies the
 * setters for those variables. Callers get an instance through inflate and then assign the
 * variables so the bound views can be filled. The view references are final and are set once in
 * the constructor.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.binding.DeviceInfoViewModel;

public abstract class FragmentDeviceInfoBinding extends ViewDataBinding {

    /**
     * Each public view field is assigned once by the constructor and never changes, so callers can
     * reach the layout's views directly without looking them up by id.
     */
    public final TextView titleText;
    public final TextView summaryText;
    public final LinearLayout summaryLayout;
    public final TextView sizeText;
    public final TextView countText;
    public final TextView nameText;
    public final TextView valueText;
    public final LinearLayout detailLayout;
    public final FrameLayout detailFrame;
    public final TextView labelText;
    public final LinearLayout infoLayout;
    public final TextView modelText;
    public final TextView brandText;
    public final TextView versionText;
    public final TextView osText;
    public final TextView ramText;
    public final TextView storageText;
    public final TextView cpuText;
    public final FrameLayout batteryFrame;
    public final TextView resolutionText;
    public final TextView densityText;
    public final TextView screenText;
    public final TextView networkText;
    public final TextView sensorText;
    public final TextView cameraText;
    public final FrameLayout rootFrame;
    public final TextView footerText;

    /**
     * These three protected fields hold the current values of the layout variables, and a concrete
     * subclass writes them through the abstract setters below.
     */
    protected PackageManager packageManager;

    protected DisplayMetrics displayMetrics;

    protected DeviceInfoViewModel viewModel;

    /**
     * The setters are abstract here because the concrete binding decides how a new value is stored
     * and applied to the views.
     */
    public abstract void setPackageManager(PackageManager packageManager);
    public abstract void setDisplayMetrics(DisplayMetrics displayMetrics);
    public abstract void setViewModel(DeviceInfoViewModel viewModel);

    protected FragmentDeviceInfoBinding(Object bindingComponent, View root, TextView titleText, TextView summaryText, LinearLayout summaryLayout, TextView sizeText, TextView countText, TextView nameText, TextView valueText, LinearLayout detailLayout, FrameLayout detailFrame, TextView labelText, LinearLayout infoLayout, TextView modelText, TextView brandText, TextView versionText, TextView osText, TextView ramText, TextView storageText, TextView cpuText, FrameLayout batteryFrame, TextView resolutionText, TextView densityText, TextView screenText, TextView networkText, TextView sensorText, TextView cameraText, FrameLayout rootFrame, TextView footerText) {
        // The third argument is the base class's count of observed local fields, so the base class
        // sets aside 13 slots for tracking observable values used by the layout.
        super(bindingComponent, root, 13);
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.summaryLayout = summaryLayout;
        this.sizeText = sizeText;
        this.countText = countText;
        this.nameText = nameText;
        this.valueText = valueText;
        this.detailLayout = detailLayout;
        this.detailFrame = detailFrame;
        this.labelText = labelText;
        this.infoLayout = infoLayout;
        this.modelText = modelText;
        this.brandText = brandText;
        this.versionText = versionText;
        this.osText = osText;
        this.ramText = ramText;
        this.storageText = storageText;
        this.cpuText = cpuText;
        this.batteryFrame = batteryFrame;
        this.resolutionText = resolutionText;
        this.densityText = densityText;
        this.screenText = screenText;
        this.networkText = networkText;
        this.sensorText = sensorText;
        this.cameraText = cameraText;
        this.rootFrame = rootFrame;
        this.footerText = footerText;
    }

    // inflates the device info layout with the default binding component
    public static FragmentDeviceInfoBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // Because attachToRoot is false, the parent only supplies layout parameters and the caller
        // must add the returned root view itself. The cast holds because inflateInternal returns
        // the binding created for this layout as the generic ViewDataBinding type.
        return (FragmentDeviceInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_info, root, false, DataBindingUtil.getDefaultComponent());
    }
}
