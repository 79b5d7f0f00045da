/*
 * Adapts a View click to the Listener's onCleanClick. The listener is fixed at construction, and
 * every click on any view calls it once.
 */
package io.renririo.junk.removal.cleaner.cooler.generated.callback;

import android.view.View;

/**
 * Forwards every click to the listener's onCleanClick and ignores the clicked view.
 */
public final class ClickListener implements View.OnClickListener {

    final Listener listener;

    public ClickListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View callbackArg) {
        this.listener.onCleanClick();
    }

    public interface Listener {
        void onCleanClick();
    }
}
