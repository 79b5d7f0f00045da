/*
 * Listens to the rocket launch sequence built in BoostingFragment.runRocketLaunch. When that
 * sequence ends, it starts the card transition to the cleaned scene. The other callbacks only
 * check their argument.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class RocketAnimationEndListener implements Animator.AnimatorListener {
    final BoostingFragment fragment;

    public RocketAnimationEndListener(BoostingFragment boostingFragment) {
        this.fragment = boostingFragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        // Animator calls onAnimationEnd after a cancel too, so the card transition starts in
        // either case.
        BoostingFragment.runCardTransition(this.fragment);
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
