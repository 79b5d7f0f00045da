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
    public final List<JunkConfig> junkFiles;
    public final boolean cleanable;
    public final long size;
    public final ObservableBoolean checked;

    /** An app cache entry, named and iconed after its app. */
    public JunkItem(List<? extends JunkConfig> junkFiles) {
        this(1, junkFiles.get(0).getTitle(), junkFiles.get(0).getDetails().icon, junkFiles);
    }

    public JunkItem(int category, List<? extends JunkConfig> junkFiles, Drawable icon) {
        this(category, junkFiles.get(0).getTitle(), icon, junkFiles);
    }

    public JunkItem(int category, CharSequence name, Drawable icon, List<? extends JunkConfig> junkFiles) {
        this.category = category;
        this.name = name;
        this.icon = icon;
        this.junkFiles = new ArrayList<>(junkFiles);
        boolean cleanable = true;
        long size = 0;
        for (JunkConfig config : junkFiles) {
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
        throw new IndexOutOfBoundsException("no children");
    }

    public CharSequence sizeText() {
        return ViewBindingsKt.formatSize(size).toString();
    }
}
