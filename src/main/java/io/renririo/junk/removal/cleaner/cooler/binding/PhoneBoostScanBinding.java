/*
 * Holds typed handles to the views of the phone boost scan layout, including a CircularClipView
 * and a ListView for results, together with a BoostViewModel slot for data binding. inflate
 * creates the tree through ViewDataBinding.inflateInternal with the default binding component. The
 * result is cast to this type, so the concrete binding returned has already filled every final
 * field, and the caller then assigns a model through setViewModel.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.BoostViewModel;
import io.renririo.junk.removal.cleaner.cooler.view.CircularClipView;

public abstract class PhoneBoostScanBinding extends ViewDataBinding {

    public final MaterialButton cleanButton;

    public final Guideline guideline;

    public final ConstraintLayout rootLayout;

    public final ImageView wave1Image;

    public final ImageView wave2Image;

    public final ImageView wave3Image;

    public final RelativeLayout junkSizeLayout;

    public final LinearLayout imgGroup;

    public final ListView resultList;

    public final TextView titleText;

    public final CircularClipView circularClipView;

    public final ConstraintLayout contentLayout;

    public final TextView statusText;

    public final ImageView scanIcon;

    public final TextView scanLabel;

    /**
     * Each view is stored once in a final field. The 3 passed to the super constructor reserves
     * that many observable local-field slots for the LiveData sources the concrete binding
     * registers.
     */
    protected PhoneBoostScanBinding(Object _bindingComponent, View _root, MaterialButton cleanButton, Guideline guideline, ConstraintLayout rootLayout, ImageView wave1Image, ImageView wave2Image, ImageView wave3Image, RelativeLayout junkSizeLayout, LinearLayout imgGroup, ListView resultList, TextView titleText, CircularClipView circularClipView, ConstraintLayout contentLayout, TextView statusText, ImageView scanIcon, TextView scanLabel) {
        super(_bindingComponent, _root, 3);
        this.cleanButton = cleanButton;
        this.guideline = guideline;
        this.rootLayout = rootLayout;
        this.wave1Image = wave1Image;
        this.wave2Image = wave2Image;
        this.wave3Image = wave3Image;
        this.junkSizeLayout = junkSizeLayout;
        this.imgGroup = imgGroup;
        this.resultList = resultList;
        this.titleText = titleText;
        this.circularClipView = circularClipView;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
        this.scanIcon = scanIcon;
        this.scanLabel = scanLabel;
    }

    /**
     * Abstract so the concrete binding can mark the model change and schedule a rebind; null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable BoostViewModel viewModel);

    /**
     * Stays null until a model is set; it is protected so the concrete binding can read it while
     * binding.
     */
    @Nullable
    protected BoostViewModel viewModel;

    @NonNull
    public static PhoneBoostScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return (PhoneBoostScanBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_phone_boost_scan, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
