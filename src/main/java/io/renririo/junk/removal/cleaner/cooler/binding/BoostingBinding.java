/*
 * Abstract data-binding base for the boosting screen. It holds the arc edge, status text, clouds,
 * rocket images, guidelines and the cleaning and cleaned scene containers, plus a BoostViewModel
 * variable. inflate creates the generated subclass, which binds the status text to the view model
 * and leaves the other views to whoever holds the binding.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.BoostViewModel;
import io.renririo.junk.removal.cleaner.cooler.view.GradientView;
import io.renririo.junk.removal.view.ArcBottomEdgeView;

public abstract class BoostingBinding extends ViewDataBinding {
  public final ArcBottomEdgeView arcView;
  public final TextView statusText;
  public final ImageView cloud1;
  public final ImageView cloud2;
  public final Guideline guideLine3;
  public final Guideline guideline;
  public final Guideline guideline2;
  public final ImageView rocket;
  public final ImageView rocket1;
  public final LinearLayout rocketGroup;
  public final LinearLayout sceneCleaned;
  public final GradientView sceneCleaning;
  public final FrameLayout sceneRoot;
  public final ImageView skyEdge;
  protected BoostViewModel mBoostViewModel;

  protected BoostingBinding(Object component, View rootView, ArcBottomEdgeView arcView,
      TextView statusText, ImageView cloud1, ImageView cloud2, Guideline guideLine3,
      Guideline guideline, Guideline guideline2, ImageView rocket, ImageView rocket1,
      LinearLayout rocketGroup, LinearLayout sceneCleaned, GradientView sceneCleaning,
      FrameLayout sceneRoot, ImageView skyEdge) {
    // Reserves one local observable field, the slot the subclass uses to watch the view model's
    // boostMessage LiveData.
    super(component, rootView, 1 );
    this.arcView = arcView;
    this.statusText = statusText;
    this.cloud1 = cloud1;
    this.cloud2 = cloud2;
    this.guideLine3 = guideLine3;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.rocket = rocket;
    this.rocket1 = rocket1;
    this.rocketGroup = rocketGroup;
    this.sceneCleaned = sceneCleaned;
    this.sceneCleaning = sceneCleaning;
    this.sceneRoot = sceneRoot;
    this.skyEdge = skyEdge;
  }

  public static BoostingBinding inflate(LayoutInflater inflater, ViewGroup root) {
    // Inflates fragment_boosting without attaching it to root, so the caller attaches the returned
    // root view.
    return (BoostingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_boosting, root, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The subclass accepts null here and then shows no status text.
   */
  public abstract void setBoostViewModel(BoostViewModel boostViewModel);
}
