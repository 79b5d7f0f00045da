/*
 * Abstract data-binding base for the cleaning screen, exposing the arc edge, scanning ring and
 * glow, wave views, main image, size, unit and count texts, and the cleaning and cleaned scene
 * containers, along with a CleanViewModel variable; inflate creates the generated subclass that
 * implements setViewModel.
 */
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
  /**
   * Written by the subclass's setViewModel and read by its bindings.
   */
  protected CleanViewModel mViewModel;

  /**
   * The parameters follow a different order from the field declarations, so a subclass must pass
   * views by their position in this list; e.g. the third view argument is cleanedSizePrefix, not
   * countText.
   */
  protected CleaningBinding(Object component, View rootView, ArcBottomEdgeView arcBottomEdgeView,
      ImageView mainImage, TextView cleanedSizePrefix, TextView cleanedSizeText, LinearLayout infoBar,
      FrameLayout frame, TextView sizeText, TextView unitText, TextView countText, ImageView scanningRing,
      LinearLayout sceneCleaned, ConstraintLayout sceneCleaning, ConstraintLayout scene, View scanningGlow,
      View waveIn, View waveOut) {
    // Reserves one local observable field slot for the subclass to observe.
    super(component, rootView, 1 );
    this.arcBottomEdgeView = arcBottomEdgeView;
    this.mainImage = mainImage;
    this.cleanedSizePrefix = cleanedSizePrefix;
    this.cleanedSizeText = cleanedSizeText;
    this.infoBar = infoBar;
    this.frame = frame;
    this.sizeText = sizeText;
    this.unitText = unitText;
    this.countText = countText;
    this.scanningRing = scanningRing;
    this.sceneCleaned = sceneCleaned;
    this.sceneCleaning = sceneCleaning;
    this.scene = scene;
    this.scanningGlow = scanningGlow;
    this.waveIn = waveIn;
    this.waveOut = waveOut;
  }

  public static CleaningBinding inflate(LayoutInflater inflater, ViewGroup root) {
    // Passes false for attach-to-parent, leaving the caller to add the returned root view to its
    // container.
    return (CleaningBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cleaning, root, false, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setViewModel(CleanViewModel viewModel);
}
