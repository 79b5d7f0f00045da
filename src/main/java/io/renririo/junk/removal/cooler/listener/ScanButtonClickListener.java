/*
 * Turns each View click into a call to ScanClickCallback.onScanClicked. The clicked view is not
 * passed on; the binding implements the callback.
 */
package io.renririo.junk.removal.cooler.listener;

import android.view.View;

public final class ScanButtonClickListener implements View.OnClickListener {

    final ScanClickCallback listener;
    final int sourceId;

    public ScanButtonClickListener(ScanClickCallback listener) {
        this.listener = listener;
        this.sourceId = 1;
    }

    @Override
    public final void onClick(View callbackArg) {
        this.listener.onScanClicked();
    }

    public interface ScanClickCallback {
        void onScanClicked();
    }

}
