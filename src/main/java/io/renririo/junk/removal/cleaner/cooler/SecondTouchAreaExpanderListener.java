/*
 * One-shot layout listener that finishes the setup SecondTouchAreaExpander defers. On the first
 * layout change it gives the item's touchDelegate view a TouchDelegate that sends touches inside
 * its drawing rect to the check box.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import io.renririo.junk.removal.cleaner.cooler.binding.JunkListItemBinding;

public final class SecondTouchAreaExpanderListener implements View.OnLayoutChangeListener {
    final JunkListItemBinding binding;

    public SecondTouchAreaExpanderListener(JunkListItemBinding junkListItemBinding) {
        this.binding = junkListItemBinding;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // Removed first so it runs once only; later size changes keep the rect measured here.
        view.removeOnLayoutChangeListener(this);
        Rect rect = new Rect();
        this.binding.touchDelegate.getDrawingRect(rect);
        View view2 = this.binding.touchDelegate;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "touchDelegate");
        view2.setTouchDelegate(new TouchDelegate(rect, (View) this.binding.checkBox));
    }
}
