/*
 * Handed to OneShotPreDrawListener in BoostingFragment.onViewCreated, it starts the arc animation,
 * the first step of the boosting sequence.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.view.View;

public final class LayoutReadyRunnable implements Runnable {
    final View view;
    final BoostingFragment fragment;

    public LayoutReadyRunnable(View view, BoostingFragment boostingFragment) {
        this.view = view;
        this.fragment = boostingFragment;
    }

    @Override
    public final void run() {
        BoostingFragment.startArcAnimation(this.fragment);
    }
}
