/*
 * A junk row with children. Its own paths are all the children's paths joined in order, so its
 * size and its initial check state cover the whole group.
 */
package io.renririo.junk.removal.cleaner.cooler.model;

import android.graphics.drawable.Drawable;

import io.renririo.junk.removal.service.JunkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row that expands into child rows; it holds all its children's entries and is cleaned
 * child by child.
 */
public final class ExpandableJunkItem extends JunkItem {
    private final List<JunkItem> children;

    public ExpandableJunkItem(int category, CharSequence title, Drawable icon, List<JunkItem> children) {
        // filesOf runs before the children field is set, because the parent constructor needs the
        // combined list. An empty children list gives an empty path list.
        super(category, title, icon, filesOf(children));
        this.children = children;
    }

    private static List<JunkConfig> filesOf(List<JunkItem> children) {
        List<JunkConfig> files = new ArrayList<>();
        for (JunkItem child : children) {
            files.addAll(child.paths);
        }
        return files;
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public JunkItem getChildAt(int index) {
        return children.get(index);
    }
}
