/*
 * Gives the junk scan screen the total junk size as formatted text and a running flag. Both are
 * taken live from the ProcessMonitor that ServiceRegistry returns for the application context.
 * Beyond those LiveData references the view model keeps no state. startScan forwards to the
 * monitor's refresh, and construction may call it once.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.app.Application;
import android.content.Context;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import io.renririo.junk.removal.common.ContextExtensionsKt;
import io.renririo.junk.removal.common.format.FormattedValue;
import io.renririo.junk.removal.service.ServiceRegistry;
import io.renririo.junk.removal.domain.service.ProcessMonitor;

public final class JunkScanViewModel extends AndroidViewModel {
    private final ProcessMonitor repository;
    public final LiveData<FormattedValue> junkResultText;
    final LiveData<Boolean> scanning;

    public JunkScanViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Context context = (Context) application;
        ServiceRegistry serviceRegistry = ServiceRegistry.INSTANCE;
        this.repository = (ProcessMonitor) ServiceRegistry.get(context, Reflection.getOrCreateKotlinClass(ProcessMonitor.class));
        // Recomputed on each new total from the monitor. SizeFormatter turns the Long into display
        // text, and a null total throws.
        LiveData sizeText = Transformations.map(this.repository.getTotalSize(), (Function) SizeFormatter.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(sizeText, "Transformations.map(junk\u2026kSizeUnitText()\n        }");
        this.junkResultText = sizeText;
        this.scanning = this.repository.isRunning();
        // Rescan automatically when the last scan is at least a minute old.
        if (ContextExtensionsKt.hasExternalStoragePermission(context)) {
            MyApp.Companion companion = MyApp.Companion;
            // A missing key reads as 0, so with no stored time the scan runs. A scan saved 59,999
            // ms ago is skipped, while one saved 60,000 ms ago is rerun.
            if (System.currentTimeMillis() - MyApp.Companion.getPreferences().getLong("last_junk_scan_time", 0) >= 60000) {
                startScan();
            }
        }
    }

    public final void startScan() {
        this.repository.refresh();
    }
}
