/*
 * Builds one phone boost row from a MemoryJunkItem, copying its icon, label and byte size at
 * construction; only checked can change afterwards.
 */
package io.renririo.junk.removal.cleaner.cooler.model;

import android.graphics.drawable.Drawable;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;
import io.renririo.junk.removal.cache2.MemoryJunkItem;
import io.renririo.junk.removal.common.format.FormattedValue;

/**
 * One row of the phone boost list: an app's memory item and whether it is checked for cleaning.
 */
public final class AppUsageModel {
    public final MemoryJunkItem info;
    public boolean checked;
    public final Drawable icon;
    public final String name;
    public final FormattedValue usage;
    public final long size;

    public AppUsageModel(MemoryJunkItem info, boolean checked) {
        this.info = info;
        this.checked = checked;
        this.icon = info.appInfo.icon;
        this.name = info.appInfo.label;
        // usage is the formatted form of the same byte count stored in size, so both reflect the
        // size at the time the row was built.
        this.usage = ViewBindingsKt.formatSize(info.sizeBytes);
        this.size = info.sizeBytes;
    }
}
