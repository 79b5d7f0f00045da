/*
 * Listens to the arc animation started in BoostingFragment.startArcAnimation. When the arc ends,
 * it moves the boosting sequence on to the scene change and cloud spins through restartRotation.
 * The other callbacks only check their argument.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class ArcAnimationEndListener implements Animator.AnimatorListener {
    final BoostingFragment fragment;

    public ArcAnimationEndListener(BoostingFragment boostingFragment) {
        this.fragment = boostingFragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        // Animator calls onAnimationEnd after a cancel as well, so a cancelled arc still continues
        // the chain. startRotation returns early if the fragment's view is already gone.
        BoostingFragment.restartRotation(this.fragment);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }
}
