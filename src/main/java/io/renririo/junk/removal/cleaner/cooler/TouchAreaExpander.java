/*
 * Turns the header's touchDelegateView into an extra hit area for the header check box, using the
 * view's own drawing rect as the area given to a TouchDelegate. If the view is laid out with no
 * layout pending, this happens at once. Otherwise TouchAreaExpanderListener does it after the next
 * layout.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import androidx.core.view.ViewCompat;

import io.renririo.junk.removal.cleaner.cooler.binding.JunkListHeaderBinding;

public final class TouchAreaExpander {
    final JunkListHeaderBinding binding;

    // Lets the delegate view's hit area forward touches to the check box, once it is laid out.
    public TouchAreaExpander(JunkListHeaderBinding junkListHeaderBinding) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(junkListHeaderBinding, "binding");
        this.binding = junkListHeaderBinding;
        JunkListHeaderBinding junkListHeaderBinding2 = this.binding;
        View view = junkListHeaderBinding2.touchDelegateView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "touchDelegateView");
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            // Example: an unscrolled view of 300 by 56 gives the rect 0, 0, 300, 56, so a tap
            // anywhere on it reaches the check box.
            Rect rect = new Rect();
            junkListHeaderBinding2.touchDelegateView.getDrawingRect(rect);
            View view2 = junkListHeaderBinding2.touchDelegateView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "touchDelegateView");
            view2.setTouchDelegate(new TouchDelegate(rect, (View) junkListHeaderBinding2.checkBox));
            return;
        }
        view.addOnLayoutChangeListener(new TouchAreaExpanderListener(junkListHeaderBinding2));
    }
}
