/*
 * Holds one section of the junk list and keeps its size text current. Each added item's checked
 * flag gets a shared callback that recomputes size. Toggling expanded pushes its value to every
 * item, and each changed item then fires that callback. removeAll detaches the callback from
 * removed items, so they stop updating this group.
 */
package io.renririo.junk.removal.cleaner.cooler.model;

import android.graphics.drawable.Drawable;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A section of the junk list. expanded is the header's check box: setting it checks or unchecks
 * every item. size is the formatted size of the checked items.
 */
public final class JunkGroup {
    public final int id;
    public final CharSequence title;
    public final Drawable icon;
    public final ArrayList<JunkItem> items = new ArrayList<>();
    public final ObservableBoolean expanded = new ObservableBoolean(true);
    public final ObservableField<CharSequence> size = new ObservableField<>();
    /**
     * One shared instance, so it can be removed from an item exactly as it was added.
     */
    private final Observable.OnPropertyChangedCallback checkedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            updateSize();
        }
    };

    public JunkGroup(int id, CharSequence title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        // Overwrites every item's check with the new value, including items the user set by hand.
        expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                for (JunkItem item : items) {
                    item.checked.set(expanded.get());
                }
            }
        });
        // Runs before any item exists, so size starts as the formatted form of 0.
        updateSize();
    }

    public void add(JunkItem item) {
        items.add(item);
        item.checked.addOnPropertyChangedCallback(checkedCallback);
        updateSize();
    }

    /** Drops the items of one category, which a new scan result of that category replaces. */
    public void removeAll(int category) {
        // The iterator's own remove is used, so the list can shrink during the loop without a
        // ConcurrentModificationException.
        for (Iterator<JunkItem> iterator = items.iterator(); iterator.hasNext(); ) {
            JunkItem item = iterator.next();
            if (item.category == category) {
                iterator.remove();
                item.checked.removeOnPropertyChangedCallback(checkedCallback);
            }
        }
        updateSize();
    }

    private void updateSize() {
        long selected = 0;
        for (JunkItem item : items) {
            if (item.checked.get()) {
                selected += item.size;
            }
        }
        // Example: checked items of 300 and 700 bytes plus an unchecked one of 500 give selected =
        // 1000, which is formatted and stored as a plain string.
        size.set(ViewBindingsKt.formatSize(selected).toString());
    }
}
