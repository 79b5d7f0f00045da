/*
 * Visibility transition that scales a view between its own scale and that scale times scaleFactor:
 * appearing views grow from the reduced scale to full size, and disappearing views shrink to it.
 * captureStartValues records scaleX and scaleY under keys that createScaleAnimator reads, so an
 * animation starts from a captured scale when it differs from the current one. Each animation
 * applies its start scale at once, runs the X and Y animations together, and registers a one-shot
 * listener that restores the view's resting scale when the transition ends.
 */
package io.renririo.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ScaleTransition extends Visibility {
  public static final Companion Companion = new Companion((byte) 0);
  /**
   * Multiplier for the hidden state: onAppear starts from it and onDisappear ends at it.
   */
  private float scaleFactor;

  private Animator createScaleAnimator(final View view, float fromFactor, float toFactor, TransitionValues values) {
    final float scaleX = view.getScaleX();
    final float scaleY = view.getScaleY();
    // Example: with scaleX 2, fromFactor 1 and toFactor 0.5, X animates from 2 to 1.
    float startScaleX = scaleX * fromFactor;
    float endScaleX = scaleX * toFactor;
    float startScaleY = fromFactor * scaleY;
    float endScaleY = toFactor * scaleY;
    if (values != null) {
      Map<String, Object> captured = values.values;
      Float capturedScaleX = (Float) captured.get("scale:scaleX");
      Float capturedScaleY = (Float) captured.get("scale:scaleY");
      // Start from the captured scale when it differs from the view's current scale.
      if (capturedScaleX != null && !Intrinsics.areEqual(capturedScaleX, scaleX)) {
        startScaleX = capturedScaleX;
      }

      if (capturedScaleY != null && !Intrinsics.areEqual(capturedScaleY, scaleY)) {
        startScaleY = capturedScaleY;
      }
    }

    // The start scale is set on the view right away, before the animator runs.
    view.setScaleX(startScaleX);
    view.setScaleY(startScaleY);
    Animator animator = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{startScaleX, endScaleX});
    Animator scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{startScaleY, endScaleY});
    // If either animator is null, the other is returned alone; otherwise both play together in an
    // AnimatorSet.
    if (animator == null) {
      animator = scaleYAnimator;
    } else if (scaleYAnimator != null) {
      AnimatorSet set = new AnimatorSet();
      set.playTogether(new Animator[]{animator, scaleYAnimator});
      animator = set;
    }

    // Restores the view's original scale and detaches this listener.
    this.addListener(new TransitionListenerAdapter() {
      @Override
      public final void onTransitionEnd(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
        // scaleX and scaleY were read when the animator was created, so the view returns to its
        // resting scale even after shrinking to disappear.
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        // Removing itself stops repeated runs from stacking listeners that would reset the view
        // again.
        transition.removeListener(this);
      }
    });
    return animator;
  }

  @Override
  public final Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues values, TransitionValues endValues) {
    Intrinsics.checkNotNullParameter(sceneRoot, "sceneRoot");
    Intrinsics.checkNotNullParameter(view, "view");
    // Full scale (factor 1) down to scaleFactor; a captured start scale overrides the starting
    // point.
    return this.createScaleAnimator(view, 1.0F, this.scaleFactor, values);
  }

  @Override
  public final Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
    Intrinsics.checkNotNullParameter(sceneRoot, "sceneRoot");
    Intrinsics.checkNotNullParameter(view, "view");
    // Passes startValues, so a captured scale that differs from the current one replaces the
    // scaled-down start.
    return this.createScaleAnimator(view, this.scaleFactor, 1.0F, startValues);
  }

  @Override
  public final void captureStartValues(TransitionValues transitionValues) {
    Intrinsics.checkNotNullParameter(transitionValues, "transitionValues");
    super.captureStartValues(transitionValues);
    Map<String, Object> values = transitionValues.values;
    Intrinsics.checkNotNullExpressionValue(values, "transitionValues.values");
    View view = transitionValues.view;
    Intrinsics.checkNotNullExpressionValue(view, "transitionValues.view");
    // These keys must match the ones read in createScaleAnimator, and the values are boxed as
    // Floats to fit its casts.
    values.put("scale:scaleX", view.getScaleX());
    Intrinsics.checkNotNullExpressionValue(values, "transitionValues.values");
    Intrinsics.checkNotNullExpressionValue(view, "transitionValues.view");
    values.put("scale:scaleY", view.getScaleY());
  }

  public static final class Companion {
    private Companion() {
    }

    // Used only to create the shared companion instance.
    public Companion(byte marker) {
      this();
    }
  }
}
