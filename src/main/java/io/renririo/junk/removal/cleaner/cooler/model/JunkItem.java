/*
 * One junk row built from one or more JunkConfig entries. The constructor copies the list, sums
 * the entries' sizes and checks the row only if every entry is selected. Leaf rows report no
 * children; ExpandableJunkItem overrides that.
 */
package io.renririo.junk.removal.cleaner.cooler.model;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;
import io.renririo.junk.removal.service.JunkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the junk list: junk entries shown under one name. category tells the cleaner how to
 * clear them (1 app caches, 2 rule-table junk, else files). Checked at start when every entry is
 * advised for cleaning.
 */
public class JunkItem {
    public final int category;
    public final CharSequence name;
    public final Drawable icon;
    public final List<JunkConfig> paths;
    public final boolean cleanable;
    public final long size;
    public final ObservableBoolean checked;

    /** An app cache entry, named and iconed after its app. */
    public JunkItem(List<? extends JunkConfig> paths) {
        // Takes the title and icon from the first entry, so an empty list throws.
        this(1, paths.get(0).getTitle(), paths.get(0).getDetails().icon, paths);
    }

    public JunkItem(int category, List<? extends JunkConfig> paths, Drawable icon) {
        this(category, paths.get(0).getTitle(), icon, paths);
    }

    public JunkItem(int category, CharSequence name, Drawable icon, List<? extends JunkConfig> paths) {
        this.category = category;
        this.name = name;
        this.icon = icon;
        // A copy, so later changes to the caller's list don't alter this row.
        this.paths = new ArrayList<>(paths);
        boolean cleanable = true;
        long size = 0;
        for (JunkConfig config : paths) {
            // Example: entries that are selected, selected and unselected, with 10, 20 and 5
            // bytes, give cleanable false and size 35. An empty list gives true and 0.
            cleanable &= config.isSelected();
            size += config.getSizeBytes();
        }
        this.cleanable = cleanable;
        this.size = size;
        this.checked = new ObservableBoolean(cleanable);
    }

    public int getChildCount() {
        return 0;
    }

    public JunkItem getChildAt(int index) {
        // Any index throws, in line with getChildCount returning 0.
        throw new IndexOutOfBoundsException("no children");
    }

    public CharSequence sizeText() {
        return ViewBindingsKt.formatSize(size).toString();
    }
}
