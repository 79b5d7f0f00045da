/*
 * Holds one running process's memory use in bytes, its app details and whether cleaning it is
 * suggested, all exposed through JunkConfigBase accessors.
 */
package io.renririo.junk.removal.cache2;

import android.graphics.drawable.Drawable;

import io.renririo.junk.removal.service.JunkConfigBase;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class MemoryJunkItem extends JunkConfigBase {
    public final long sizeBytes;
    public final AppInfo appInfo;
    public boolean adviseClean;
    private final String title = "Memory Junk";
    private final int category = 4;

    public MemoryJunkItem(long sizeBytes, AppInfo appInfo, boolean adviseClean) {
        super();
        this.sizeBytes = sizeBytes;
        this.appInfo = appInfo;
        this.adviseClean = adviseClean;
    }

    /**
     * Builds the AppInfo from its parts; pidSet names the process ids that make up this entry.
     */
    public MemoryJunkItem(String packageName, String label, Drawable icon, boolean isSystemApp, Set<Integer> pidSet, long sizeBytes, boolean adviseClean) {
        this(sizeBytes, new AppInfo(packageName, label, icon, isSystemApp, pidSet), adviseClean);
    }

    @Override
    public final String getPackageName() {
        return appInfo.packageName;
    }

    @Override
    public final long getSizeBytes() {
        return sizeBytes;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final boolean isSelected() {
        // Selection state is the public mutable adviseClean field itself, so changing that field
        // changes what isSelected reports.
        return adviseClean;
    }

    @Override
    public final AppInfo getDetails() {
        return appInfo;
    }

    @Override
    public final void clear() {

    }

    @Override
    public final boolean equals(Object other) {
        // Equality covers only sizeBytes, appInfo and adviseClean. Title and category are the same
        // for every instance and are left out, matching hashCode.
        if (this != other) {
            if (other instanceof MemoryJunkItem) {
                MemoryJunkItem item = (MemoryJunkItem) other;
                if (this.sizeBytes == item.sizeBytes && Intrinsics.areEqual(this.appInfo, item.appInfo) && this.adviseClean == item.adviseClean) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        long size = this.sizeBytes;
        AppInfo info = this.appInfo;
        // Uses the usual 31-multiplier hash: the long is folded by XOR of its high and low halves,
        // a null appInfo adds 0, and adviseClean adds 1 or 0.
        return (((int) (size ^ size >>> 32)) * 31 + (info != null ? info.hashCode() : 0)) * 31 + (adviseClean ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "MemoryUsageScanResult(size=" + this.sizeBytes + ", appInfo=" + this.appInfo + ", adviseClean=" + this.adviseClean + ")";
    }
}
