/*
 * Contract for the three-level data a flattening list adapter shows: section rows, group rows
 * within a section and child rows within a group, each with its own view and item lookup.
 */
package io.renririo.junk.removal.expandable;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ExpandableDataSource {
    int getGroupCount();
    int getSectionItemCount(int sectionPos);
    int getGroupItemCount(int sectionPos, int groupPos);

    View getChildView(int sectionPos, int groupPos, int childPos, View view, ViewGroup viewGroup);
    View getGroupView(int sectionPos, int groupPos, boolean expanded, View view, ViewGroup viewGroup);
    View getSectionView(int sectionPos, boolean expanded, View view, ViewGroup viewGroup);

    /**
     * The adapter registers one observer here and remeasures all its row offsets whenever it
     * fires.
     */
    void registerDataSetObserver(DataSetObserver datasetObserver);

    Object getSectionItem(int sectionPos);
    Object getChildItem(int sectionPos, int groupPos, int childPos);
    Object getGroupItem(int sectionPos, int groupPos);
}
