package io.renririo.junk.removal.cleaner.cooler;

import android.animation.Animator;

import b.f.b.i;

/**
 * Starts the cloud rotation and scene fade after the arc animation. Cancelling an Animator also
 * calls onAnimationEnd, so the rotation starts then too.
 */
public final class ArcAnimationEndListener implements Animator.AnimatorListener {
    final BoostingFragment fragment;

    public ArcAnimationEndListener(BoostingFragment boostingFragment) {
        this.fragment = boostingFragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        i.b(animator, "animator");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        i.b(animator, "animator");
        BoostingFragment.restartRotation(this.fragment);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        i.b(animator, "animator");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        i.b(animator, "animator");
    }
}
