/*
 * Reports the battery temperature in whole degrees, re-read on each poll from the last battery
 * broadcast.
 */
package io.renririo.junk.removal.domain.service.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryTemperatureLiveData extends PollingLiveData<Integer> {
    public BatteryTemperatureLiveData(Context context) {
        super(context, (byte) 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final Integer compute() {
        // A null receiver returns the current sticky battery broadcast without registering
        // anything.
        Intent intent = this.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // Reported in tenths of a degree; 340 is used when nothing is reported.
        int intExtra = intent != null ? intent.getIntExtra("temperature", 340) : 340;
        // A reported 0 is also replaced by the default.
        if (intExtra == 0) {
            intExtra = 340;
        }
        // Integer division drops the tenths, so 347 gives 34, and the default 340 gives 34.
        return Integer.valueOf(intExtra / 10);
    }
}
