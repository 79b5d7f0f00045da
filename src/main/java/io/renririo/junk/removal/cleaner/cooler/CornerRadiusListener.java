/*
 * A one-shot layout listener that makes a MaterialButton pill-shaped once its real height is
 * known.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

public final class CornerRadiusListener implements View.OnLayoutChangeListener {
    final MaterialButton $button;

    public CornerRadiusListener(MaterialButton materialButton) {
        this.$button = materialButton;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(view, "view");
        // It unregisters before applying the radius, so later layouts don't run it again. Integer
        // division applies: a height of 45 gives a radius of 22.
        view.removeOnLayoutChangeListener((View.OnLayoutChangeListener) this);
        MaterialButton materialButton = this.$button;
        materialButton.setCornerRadius(materialButton.getHeight() / 2);
    }
}
