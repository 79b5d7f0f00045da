/*
 * Holds typed handles to the views of the main screen layout, plus a JunkScanViewModel slot for
 * data binding. inflate builds the tree through ViewDataBinding.inflateInternal and never attaches
 * it to the parent. The concrete binding that comes back fills the final fields, and the caller
 * then assigns a model with setViewModel so the model's values can be bound into the views.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.JunkScanViewModel;

public abstract class MainBinding extends ViewDataBinding {

    public final LinearLayout boostButton;

    public final LinearLayout cleanButton;

    public final MaterialButton cleanButton1;

    public final LinearLayout coolerButton;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ImageView scanningRing;

    public final FrameLayout scene1;

    public final LinearLayout scene2;

    public final FrameLayout sceneRoot;

    public final Space space;

    public final View waveBack;

    public final View waveIn;

    public final View waveOut;

    /**
     * The 1 given to the super constructor reserves a single observable local-field slot.
     * cleanButton and cleanButton1 are different views: the first is a LinearLayout and the second
     * a MaterialButton.
     */
    protected MainBinding(Object _bindingComponent, View _root, LinearLayout boostButton, LinearLayout cleanButton, MaterialButton cleanButton1, LinearLayout coolerButton, TextView titleText, TextView subtitleText, ImageView scanningRing, FrameLayout scene1, LinearLayout scene2, FrameLayout sceneRoot, Space space, View waveBack, View waveIn, View waveOut) {
        super(_bindingComponent, _root, 1);
        this.boostButton = boostButton;
        this.cleanButton = cleanButton;
        this.cleanButton1 = cleanButton1;
        this.coolerButton = coolerButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.scanningRing = scanningRing;
        this.scene1 = scene1;
        this.scene2 = scene2;
        this.sceneRoot = sceneRoot;
        this.space = space;
        this.waveBack = waveBack;
        this.waveIn = waveIn;
        this.waveOut = waveOut;
    }

    /**
     * Abstract so the concrete binding can flag the model change and schedule a rebind; null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable JunkScanViewModel viewModel);

    /**
     * Stays null until a model is set; the concrete binding reads it during each binding pass.
     */
    @Nullable
    protected JunkScanViewModel viewModel;

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root) {
        return (MainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main, root, false, DataBindingUtil.getDefaultComponent());
    }
}
