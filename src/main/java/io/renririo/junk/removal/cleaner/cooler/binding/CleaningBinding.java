package io.renririo.junk.removal.cleaner.cooler.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.CleanViewModel;
import io.renririo.junk.removal.view.ArcBottomEdgeView;

/**
 * Binding for fragment_cleaning. It exposes the cleaning screen's views and holds a CleanViewModel
 * for the layout's expressions.
 */
public abstract class CleaningBinding extends ViewDataBinding {
  public final ArcBottomEdgeView arcBottomEdgeView;
  public final ImageView scanningRing;
  public final TextView countText;
  public final LinearLayout sceneCleaned;
  public final FrameLayout frame;
  public final ImageView mainImage;
  public final LinearLayout infoBar;
  public final TextView sizeText;
  public final TextView cleanedSizePrefix;
  public final TextView cleanedSizeText;
  public final TextView unitText;
  public final ConstraintLayout sceneCleaning;
  public final ConstraintLayout scene;
  public final View scanningGlow;
  public final View waveIn;
  public final View waveOut;
  protected CleanViewModel mViewModel;

  protected CleaningBinding(Object component, View rootView, ArcBottomEdgeView arcView,
      ImageView mainImage, TextView title, TextView subtitle, LinearLayout infoBar,
      FrameLayout frame, TextView sizeText, TextView unitText, TextView countText, ImageView arrow,
      LinearLayout footer, ConstraintLayout cardOne, ConstraintLayout cardTwo, View divider1,
      View divider2, View divider3) {
    // One observable local field, registered by the implementing subclass.
    super(component, rootView, 1 );
    this.arcBottomEdgeView = arcView;
    this.mainImage = mainImage;
    this.cleanedSizePrefix = title;
    this.cleanedSizeText = subtitle;
    this.infoBar = infoBar;
    this.frame = frame;
    this.sizeText = sizeText;
    this.unitText = unitText;
    this.countText = countText;
    this.scanningRing = arrow;
    this.sceneCleaned = footer;
    this.sceneCleaning = cardOne;
    this.scene = cardTwo;
    this.scanningGlow = divider1;
    this.waveIn = divider2;
    this.waveOut = divider3;
  }

  /**
   * Uses layout fragment_cleaning and the default component from DataBindingUtil.
   */
  public static CleaningBinding inflate(LayoutInflater inflater, ViewGroup root) {
    return (CleaningBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cleaning, root, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Replacing the view model takes effect through the subclass's rebind.
   */
  public abstract void setViewModel(CleanViewModel viewModel);
}
