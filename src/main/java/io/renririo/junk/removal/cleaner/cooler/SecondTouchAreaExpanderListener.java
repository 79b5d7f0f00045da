package io.renririo.junk.removal.cleaner.cooler;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import io.renririo.junk.removal.cleaner.cooler.binding.JunkListItemBinding;

/**
 * One-shot layout listener. It installs the check box touch delegate once the item's delegate view
 * has been laid out.
 */
public final class SecondTouchAreaExpanderListener implements View.OnLayoutChangeListener {
    final JunkListItemBinding binding;

    public SecondTouchAreaExpanderListener(JunkListItemBinding junkListItemBinding) {
        this.binding = junkListItemBinding;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        b.f.b.i.b(view, "view");
        // Removed first, so the delegate is set only on the first layout pass and not on later
        // ones.
        view.removeOnLayoutChangeListener(this);
        Rect rect = new Rect();
        this.binding.touchDelegate.getHitRect(rect);
        View view2 = this.binding.touchDelegate;
        b.f.b.i.a((Object) view2, "touchDelegate");
        view2.setTouchDelegate(new TouchDelegate(rect, (View) this.binding.checkBox));
    }
}
