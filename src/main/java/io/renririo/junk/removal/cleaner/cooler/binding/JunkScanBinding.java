/*
 * Declares typed handles to the views of the junk scan layout, plus a CleanViewModel slot that
 * data binding reads from. The static inflate call builds the view tree through
 * ViewDataBinding.inflateInternal with the default binding component. The result is cast to this
 * type, so the concrete binding that comes back has already filled every final field. Callers then
 * assign a model through setViewModel, and the concrete binding pushes that model's values into
 * the views.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.CleanViewModel;
import io.renririo.junk.removal.view.PinHeaderExpListView;

public abstract class JunkScanBinding extends ViewDataBinding {

    public final MaterialButton cleanButton;

    public final ConstraintLayout headerLayout;

    public final ImageView imgGroup;

    public final RelativeLayout junkSizeLayout;

    public final TextView junkSizeText;

    public final TextView junkUnitText;

    public final PinHeaderExpListView scanResultList;

    public final TextView statusText;

    public final ImageView scanningRing;

    public final FrameLayout resultContainer;

    public final TextView sizeLabel;

    public final View waveBack;

    public final View waveIn;

    public final View waveOut;

    /**
     * Each argument is stored once in a final field, so the view references never change for the
     * life of the binding. The 3 passed to the super constructor reserves that many observable
     * local-field slots, which the concrete binding uses for its LiveData registrations.
     */
    protected JunkScanBinding(Object _bindingComponent, View _root, MaterialButton cleanButton, ConstraintLayout headerLayout, ImageView imgGroup, RelativeLayout junkSizeLayout, TextView junkSizeText, TextView junkUnitText, PinHeaderExpListView scanResultList, TextView statusText, ImageView scanningRing, FrameLayout resultContainer, TextView sizeLabel, View waveBack, View waveIn, View waveOut) {
        super(_bindingComponent, _root, 3);
        this.cleanButton = cleanButton;
        this.headerLayout = headerLayout;
        this.imgGroup = imgGroup;
        this.junkSizeLayout = junkSizeLayout;
        this.junkSizeText = junkSizeText;
        this.junkUnitText = junkUnitText;
        this.scanResultList = scanResultList;
        this.statusText = statusText;
        this.scanningRing = scanningRing;
        this.resultContainer = resultContainer;
        this.sizeLabel = sizeLabel;
        this.waveBack = waveBack;
        this.waveIn = waveIn;
        this.waveOut = waveOut;
    }

    /**
     * Abstract so the concrete binding can mark the model as changed and schedule a rebind; null
     * is accepted.
     */
    public abstract void setViewModel(@Nullable CleanViewModel viewModel);

    /**
     * Protected so the concrete binding can read it during each binding pass; it stays null until
     * a model is set.
     */
    @Nullable
    protected CleanViewModel viewModel;

    @Nullable
    public CleanViewModel getViewModel() {
        return viewModel;
    }

    /**
     * attachToRoot is passed through unchanged; when it is false, root only supplies layout
     * parameters and the caller must add the returned root view itself.
     */
    @NonNull
    public static JunkScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (JunkScanBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_junk_scan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
