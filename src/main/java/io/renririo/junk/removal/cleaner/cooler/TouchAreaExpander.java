package io.renririo.junk.removal.cleaner.cooler;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import androidx.core.h.r;

import io.renririo.junk.removal.cleaner.cooler.binding.JunkListHeaderBinding;

public final class TouchAreaExpander {
    final JunkListHeaderBinding binding;

    // Lets the delegate view's hit area forward touches to the check box, once it is laid out.
    public TouchAreaExpander(JunkListHeaderBinding junkListHeaderBinding) {
        b.f.b.i.b(junkListHeaderBinding, "binding");
        this.binding = junkListHeaderBinding;
        JunkListHeaderBinding junkListHeaderBinding2 = this.binding;
        View view = junkListHeaderBinding2.touchDelegateView;
        b.f.b.i.a((Object) view, "touchDelegateView");
        // A laid-out view with no pending layout already has final bounds. Otherwise setup waits
        // for the next layout pass.
        if (r.A(view) && !view.isLayoutRequested()) {
            Rect rect = new Rect();
            junkListHeaderBinding2.touchDelegateView.getHitRect(rect);
            View view2 = junkListHeaderBinding2.touchDelegateView;
            b.f.b.i.a((Object) view2, "touchDelegateView");
            // The rectangle is captured once, now. Later size changes of the delegate view do not
            // update it.
            view2.setTouchDelegate(new TouchDelegate(rect, (View) junkListHeaderBinding2.checkBox));
            return;
        }
        view.addOnLayoutChangeListener(new TouchAreaExpanderListener(junkListHeaderBinding2));
    }
}
