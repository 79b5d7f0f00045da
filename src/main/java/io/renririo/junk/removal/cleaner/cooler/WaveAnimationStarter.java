/*
 * Runs once before a draw, handed to OneShotPreDrawListener by MainFragment, and starts three
 * endless one-second animations on the wave views. Their scale targets come from measured widths,
 * so it must run after layout, when the widths are non-zero.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class WaveAnimationStarter implements Runnable {
    final View $this_doOnceNextLayout;
    final MainFragment this$0;

    public WaveAnimationStarter(View view, MainFragment mainFragment) {
        this.$this_doOnceNextLayout = view;
        this.this$0 = mainFragment;
    }

    @Override
    public final void run() {
        int ringWidth = MainFragment.access$getDataBinding$p(this.this$0).scanningRing.getWidth();
        View view = MainFragment.access$getDataBinding$p(this.this$0).waveOut;
        Intrinsics.checkNotNullExpressionValue(view, "dataBinding.waveOut");
        int waveOutWidth = view.getWidth();
        view = MainFragment.access$getDataBinding$p(this.this$0).waveIn;
        Intrinsics.checkNotNullExpressionValue(view, "dataBinding.waveIn");
        int waveInWidth = view.getWidth();
        // waveBack fades from transparent to opaque, and with RESTART it jumps back to transparent
        // on each cycle.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(MainFragment.access$getDataBinding$p(this.this$0).waveBack, "alpha", new float[]{0.0f, 1.0f});
        ofFloat.setDuration(1000);
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(1);
        ofFloat.start();
        // The expression reduces to ringWidth / waveInWidth. For example, ring 200 and waveIn 250
        // give 1 − 50/250 = 0.8, so waveIn shrinks down to the ring's size.
        float f = 1.0f - ((1.0f * ((float) (waveInWidth - ringWidth))) / ((float) waveInWidth));
        PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0f, f});
        PropertyValuesHolder ofFloat3 = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0f, f});
        ofFloat = ObjectAnimator.ofPropertyValuesHolder(MainFragment.access$getDataBinding$p(this.this$0).waveIn, new PropertyValuesHolder[]{ofFloat2, ofFloat3});
        ofFloat.setDuration(1000);
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(1);
        ofFloat.start();
        // The same rule for the outer wave: waveIn 250 and waveOut 300 give 1 − 50/300 ≈ 0.833, so
        // waveOut shrinks to waveIn's size.
        f = 1.0f - ((1.0f * ((float) (waveOutWidth - waveInWidth))) / ((float) waveOutWidth));
        ofFloat2 = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0f, f});
        ofFloat3 = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0f, f});
        ofFloat = ObjectAnimator.ofPropertyValuesHolder(MainFragment.access$getDataBinding$p(this.this$0).waveOut, new PropertyValuesHolder[]{ofFloat2, ofFloat3});
        ofFloat.setDuration(1000);
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(1);
        ofFloat.start();
    }
}
