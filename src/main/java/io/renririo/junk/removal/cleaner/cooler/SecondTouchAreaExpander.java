/*
 * Makes the touchDelegate view of a junk list item act as a hit area for the item's check box.
 * When the view already has a valid layout, the constructor installs the TouchDelegate at once.
 * Otherwise it registers a SecondTouchAreaExpanderListener, which does the same after the next
 * layout pass.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import androidx.core.view.ViewCompat;

import io.renririo.junk.removal.cleaner.cooler.binding.JunkListItemBinding;

public final class SecondTouchAreaExpander {
    final JunkListItemBinding binding;

    // Lets the delegate view's hit area forward touches to the check box, once it is laid out.
    public SecondTouchAreaExpander(JunkListItemBinding junkListItemBinding) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(junkListItemBinding, "binding");
        this.binding = junkListItemBinding;
        JunkListItemBinding junkListItemBinding2 = this.binding;
        View view = junkListItemBinding2.touchDelegate;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "touchDelegate");
        // Before layout the drawing rect is empty, which would give a delegate area of zero size.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            Rect rect = new Rect();
            junkListItemBinding2.touchDelegate.getDrawingRect(rect);
            View view2 = junkListItemBinding2.touchDelegate;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "touchDelegate");
            view2.setTouchDelegate(new TouchDelegate(rect, (View) junkListItemBinding2.checkBox));
            return;
        }
        view.addOnLayoutChangeListener(new SecondTouchAreaExpanderListener(junkListItemBinding2));
    }
}
