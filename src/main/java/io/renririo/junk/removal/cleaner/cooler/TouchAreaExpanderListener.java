/*
 * Completes the deferred setup for TouchAreaExpander once the header view has been laid out. It
 * gives touchDelegateView a TouchDelegate that sends touches inside its drawing rect to the check
 * box.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import io.renririo.junk.removal.cleaner.cooler.binding.JunkListHeaderBinding;

public final class TouchAreaExpanderListener implements View.OnLayoutChangeListener {
    final JunkListHeaderBinding binding;

    public TouchAreaExpanderListener(JunkListHeaderBinding junkListHeaderBinding) {
        this.binding = junkListHeaderBinding;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // Unregistered before measuring, so the delegate is built from the first layout only, and
        // a later resize does not update its area.
        view.removeOnLayoutChangeListener(this);
        Rect rect = new Rect();
        this.binding.touchDelegateView.getDrawingRect(rect);
        View view2 = this.binding.touchDelegateView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "touchDelegateView");
        view2.setTouchDelegate(new TouchDelegate(rect, (View) this.binding.checkBox));
    }
}
