/*
 * Data-binding base for the cooler scan screen: it holds final references to the views of
 * cc_fragment_cooler_scan and the view model those views display. The static inflate builds an
 * instance through the default binding component. The concrete subclass fills the view fields
 * through the protected constructor and implements setViewModel so that a new model schedules a
 * rebind of the temperature texts.
 */
package io.renririo.junk.removal.cooler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import io.renririo.junk.removal.cooler.CpuCoolerViewModel;
import io.renririo.junk.removal.cooler.R;

public abstract class CoolerScanFragmentBinding extends ViewDataBinding {

    /**
     * Clicks on this button reach the view model through the subclass, which sets its
     * start-cooling value to true.
     */
    public final MaterialButton startButton;

    public final Guideline guideline;

    public final ConstraintLayout headerLayout;

    public final ImageView imageView;

    public final RelativeLayout junkSizeLayout;

    public final LinearLayout temperatureGroup;

    public final ConstraintLayout scanLayout;

    public final View scanDownView;

    public final ListView scanResultList;

    public final View scanUpView;

    /**
     * Shows the text of the view model's temperature label LiveData.
     */
    public final TextView temperatureLabel;

    /**
     * In the subclass this is binding slot 0, the root of the inflated layout.
     */
    public final FrameLayout resultLayout;

    public final LinearLayout layoutResult;

    /**
     * The subclass passes the temperature reading to bindText here and to bindUnit for
     * scanSubtitleText, so both views change together.
     */
    public final TextView scanTitleText;

    public final TextView scanSubtitleText;

    /**
     * Stays null until setViewModel runs; the subclass checks for null before reading it, both
     * when binding and on click.
     */
    protected CpuCoolerViewModel viewModel;

    /**
     * View references are fixed here and never reassigned. The 2 matches the two observed field
     * ids, 0 and 1, that the implementation handles in onFieldChange.
     */
    protected CoolerScanFragmentBinding(Object bindingComponent, View view, MaterialButton startButton, Guideline guideline, ConstraintLayout headerLayout, ImageView imageView, RelativeLayout junkSizeLayout, LinearLayout temperatureGroup, ConstraintLayout scanLayout, View scanDownView, ListView scanResultList, View scanUpView, TextView temperatureLabel, FrameLayout resultLayout, LinearLayout layoutResult, TextView scanTitleText, TextView scanSubtitleText) {
        super(bindingComponent, view, 2);
        this.startButton = startButton;
        this.guideline = guideline;
        this.headerLayout = headerLayout;
        this.imageView = imageView;
        this.junkSizeLayout = junkSizeLayout;
        this.temperatureGroup = temperatureGroup;
        this.scanLayout = scanLayout;
        this.scanDownView = scanDownView;
        this.scanResultList = scanResultList;
        this.scanUpView = scanUpView;
        this.temperatureLabel = temperatureLabel;
        this.resultLayout = resultLayout;
        this.layoutResult = layoutResult;
        this.scanTitleText = scanTitleText;
        this.scanSubtitleText = scanSubtitleText;
    }

    /**
     * When attachToRoot is true the inflated layout is added to root; the cast relies on the
     * binding that data binding creates for cc_fragment_cooler_scan being a subclass of this type.
     */
    public static CoolerScanFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent bindingComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (CoolerScanFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cc_fragment_cooler_scan, root, attachToRoot, bindingComponent);
    }

    /**
     * Implementations store the model and request a rebind so the LiveData observers move to the
     * new model.
     */
    public abstract void setViewModel(CpuCoolerViewModel viewModel);

}
