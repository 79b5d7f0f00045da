/*
 * Flattens a three-level source of sections, groups and children into one list of rows for an
 * Android list view. Only expanded sections and expanded groups are tracked: sections holds one
 * SectionMetaData per expanded section, each listing its expanded groups, and every other row is
 * derived from the gaps between them. updateOffsets gives each tracked entry its first and last
 * flat row; getPositionMetaData binary-searches those ranges to turn a row into a section, group
 * or child, and toFlatPosition does the reverse. Source changes arrive through ListDataObserver,
 * which remeasures before passing the notification on.
 */
package io.renririo.junk.removal.expandable;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Objects;

public final class FlatExpandableAdapter extends BaseAdapter {
    /**
     * Expanded sections in ascending sectionPos; a collapsed section has no entry. The binary
     * searches and updateOffsets rely on this order, so entries go in at an index taken from a
     * fresh lookup.
     */
    public final ArrayList<SectionMetaData> sections;
    private final ExpandableDataSource wrappedAdapter;
    private final ListDataObserver observer;
    /**
     * Rows added by expansion: the group rows of every expanded section plus the child rows of
     * every expanded group, rebuilt from zero by updateOffsets.
     */
    private int expandedRowCount;
    private int extraCount;

    public static final class ExpandablePosition {
        public static final Companion Companion = new Companion((byte) 0);
        public int sectionPos;
        public int groupPos;
        public int childPos;
        public int type;
        /**
         * Flat row of this position; toFlatPosition writes it into the object it is given.
         */
        int flatPosition;

        public ExpandablePosition(int sectionPos, int groupPos, int childPos, int type, int flatPosition) {
            this.sectionPos = sectionPos;
            this.groupPos = groupPos;
            this.childPos = childPos;
            this.type = type;
            this.flatPosition = flatPosition;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (other instanceof ExpandablePosition) {
                ExpandablePosition equivalent = (ExpandablePosition)other;
                if (this.sectionPos == equivalent.sectionPos && this.groupPos == equivalent.groupPos && this.childPos == equivalent.childPos && this.type == equivalent.type && this.flatPosition == equivalent.flatPosition) {
                    return true;
                }
            }
            return false;
        }

        public int hashCode() {
            return (((((this.sectionPos * 31) + this.groupPos) * 31 + this.childPos) * 31 + this.type) * 31) + this.flatPosition;
        }

        public String toString() {
            return "ExpandablePosition(sectionPos=" + this.sectionPos+ ", groupPos=" + this.groupPos+ ", childPos=" + this.childPos+ ", type=" + this.type+ ", flatPosition=" + this.flatPosition+ ")";
        }

        public static final class Companion {
            private Companion() {}

            public Companion(byte unused) {
                this();
            }
        }
    }

    /**
     * Row range of one expanded section: flatPosition is the header's row and lastChildPos the row
     * of its last group or child, inclusive; both are -1 until updateOffsets measures them.
     */
    public static final class SectionMetaData {
        int flatPosition;
        int lastChildPos;
        public int sectionPos;
        public final ArrayList<GroupMetaData> groupMetaDataList;

        public SectionMetaData(int sectionPos) {
            this.flatPosition = -1;
            this.lastChildPos = -1;
            this.sectionPos = sectionPos;
            this.groupMetaDataList = new ArrayList();
        }

        /**
         * Equality and hash ignore groupMetaDataList, so sections that differ only in which groups
         * are expanded compare equal.
         */
        public boolean equals(Object other) {
            if (this == other) return true;
            if (other instanceof SectionMetaData) {
                SectionMetaData equivalent = (SectionMetaData)other;
                if (this.flatPosition == equivalent.flatPosition && this.lastChildPos == equivalent.lastChildPos && this.sectionPos == equivalent.sectionPos) {
                    return true;
                }
            }
            return false;
        }

        public int hashCode() {
            return ((this.flatPosition * 31 + this.lastChildPos) * 31 + this.sectionPos);
        }

        public String toString() {
            return "SectionMetaData(flatPosition=" + this.flatPosition+ ", lastChildPos=" + this.lastChildPos+ ", sectionPos=" + this.sectionPos+ ")";
        }
    }

    /**
     * Row range of one expanded group: flatPosition is the group's row and lastChildPos its last
     * child's row, equal to flatPosition when it has no children; both stay -1 until updateOffsets
     * runs.
     */
    public static final class GroupMetaData {
        int flatPosition;
        int lastChildPos;
        final int groupPos;
        final int sectionPos;

        public GroupMetaData(int groupPos, int sectionPos) {
            this.flatPosition = -1;
            this.lastChildPos = -1;
            this.groupPos = groupPos;
            this.sectionPos = sectionPos;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (other instanceof GroupMetaData) {
                GroupMetaData equivalent = (GroupMetaData)other;
                if (this.flatPosition == equivalent.flatPosition && this.lastChildPos == equivalent.lastChildPos && this.groupPos == equivalent.groupPos && this.sectionPos == equivalent.sectionPos) {
                    return true;
                }
            }
            return false;
        }

        public int hashCode() {
            return ((((this.flatPosition * 31 + this.lastChildPos) * 31) + this.groupPos) * 31 + this.sectionPos);
        }

        public String toString() {
            return "GroupMetaData(flatPosition=" + this.flatPosition+ ", lastChildPos=" + this.lastChildPos+ ", groupPos=" + this.groupPos+ ", sectionPos=" + this.sectionPos+ ")";
        }
    }

    /**
     * Static route by which ListDataObserver reaches updateOffsets.
     */
    public static final void updateOffsetsOf(FlatExpandableAdapter $this) {
        $this.updateOffsets();
    }

    @Override
    public final int getItemViewType(int flatPosition) {
        PositionMetaData positionMetaData = getPositionMetaData(flatPosition);
        // Row type doubles as view type: 0 section header, 1 group, 2 child, matching
        // getViewTypeCount of 3.
        switch (positionMetaData.expandablePosition.type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new IllegalStateException("invalid flatPosition " + flatPosition+ ", " + positionMetaData);
        }
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    public FlatExpandableAdapter(ExpandableDataSource listAdapter) {
        this.extraCount = 0;
        this.wrappedAdapter = listAdapter;
        this.sections = new ArrayList();
        this.observer = new ListDataObserver();
        // Registering here ties offset recomputation to every change the source reports.
        this.wrappedAdapter.registerDataSetObserver((DataSetObserver)this.observer);
    }

    /**
     * Result of a lookup: the resolved position plus, where found, the metadata of its expanded
     * section or group. For a header row from getPositionMetaData a null sectionMetaData means the
     * section is collapsed, and insertPos is then the index in sections where its metadata would
     * go to keep the order; insertGroupPos plays the same part for a collapsed group in
     * groupMetaDataList.
     */
    public static final class PositionMetaData {
        public final ExpandablePosition expandablePosition;
        int insertPos;
        public SectionMetaData sectionMetaData;
        public int insertGroupPos;
        public GroupMetaData groupMetaData;

        // Set bits of defaults replace insertPos (0x20), sectionMetaData (0x40) and insertGroupPos (0x80) with 0 / null.
        public PositionMetaData(int sectionPos, int groupPos, int childPos, int type, int flatPosition, int insertPos, SectionMetaData sectionMetaData, int insertGroupPos, int defaults) {
            this(sectionPos, groupPos, childPos, type, flatPosition, (defaults & 0x20) != 0 ? 0 : insertPos, (defaults & 0x40) != 0 ? null : sectionMetaData, (defaults & 0x80) != 0 ? 0 : insertGroupPos, null);
        }

        public PositionMetaData(int sectionPos, int groupPos, int childPos, int type, int flatPosition, int insertPos, SectionMetaData sectionMetaData, int insertGroupPos, GroupMetaData groupMetaData) {
            this(new ExpandablePosition(sectionPos, groupPos, childPos, type, flatPosition), insertPos, sectionMetaData, insertGroupPos, groupMetaData);
        }

        // Set bits of defaults replace insertPos (2), sectionMetaData (4) and insertGroupPos (8) with 0 / null.
        public PositionMetaData(ExpandablePosition expandablePosition, int insertPos, SectionMetaData sectionMetaData, int insertGroupPos, int defaults) {
            this(expandablePosition, (defaults & 2) != 0 ? 0 : insertPos, (defaults & 4) != 0 ? null : sectionMetaData, (defaults & 8) != 0 ? 0 : insertGroupPos, null);
        }

        private PositionMetaData(ExpandablePosition expandablePosition, int insertPos, SectionMetaData sectionMetaData, int insertGroupPos, GroupMetaData groupMetaData) {
            this.expandablePosition = expandablePosition;
            this.insertPos = insertPos;
            this.sectionMetaData = sectionMetaData;
            this.insertGroupPos = insertGroupPos;
            this.groupMetaData = groupMetaData;
        }

        public final boolean hasSectionMetaData() {
            return this.sectionMetaData != null;
        }

        public final boolean hasGroupMetaData() {
            return this.groupMetaData != null;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (other instanceof PositionMetaData) {
                PositionMetaData equivalent = (PositionMetaData)other;
                if (Objects.equals(this.expandablePosition, equivalent.expandablePosition) && this.insertPos == equivalent.insertPos && Objects.equals(this.sectionMetaData, equivalent.sectionMetaData) && this.insertGroupPos == equivalent.insertGroupPos && Objects.equals(this.groupMetaData, equivalent.groupMetaData)) {
                    return true;
                }
            }
            return false;
        }

        public int hashCode() {
            return (((((this.expandablePosition != null ? this.expandablePosition.hashCode() : 0) * 31 + this.insertPos) * 31 + (this.sectionMetaData != null ? this.sectionMetaData.hashCode() : 0)) * 31 + this.insertGroupPos) * 31) + (this.groupMetaData != null ? this.groupMetaData.hashCode() : 0);
        }

        public String toString() {
            return "PositionMetaData(expandablePosition=" + this.expandablePosition + ", insertPos=" + this.insertPos + ", sectionMetaData=" + this.sectionMetaData + ", insertGroupPos=" + this.insertGroupPos + ", groupMetaData=" + this.groupMetaData+ ")";
        }
    }

    /**
     * Offsets are recomputed before the notification goes out, so views that requery getCount and
     * getView during it see row ranges that match the new data.
     */
    public final class ListDataObserver extends DataSetObserver {
        @Override
        public final void onInvalidated() {
            updateOffsetsOf(FlatExpandableAdapter.this);
            notifyDataSetInvalidated();
        }

        @Override
        public final void onChanged() {
            updateOffsetsOf(FlatExpandableAdapter.this);
            notifyDataSetChanged();
        }
    }

    /**
     * Resolves a row inside an expanded section that is not its header. Binary search over the
     * expanded groups' flatPosition to lastChildPos ranges finds a group row or a child row; a row
     * between those ranges is a collapsed group, numbered from its nearest expanded neighbour.
     */
    private static PositionMetaData findGroupPosition(int flatPosition, SectionMetaData curSection) {
        ArrayList<GroupMetaData> expGroupMetaDataList = curSection.groupMetaDataList;
        int groupCount = expGroupMetaDataList.size();
        int sectionPos = curSection.sectionPos;
        if (groupCount == 0) {
            // With no expanded groups every row after the header is a group row: header at 2 makes
            // row 4 groupPos 1. Defaults 384 keep the section metadata.
            return new PositionMetaData(sectionPos, flatPosition - curSection.flatPosition - 1, -1, 1, flatPosition, 0, curSection, 0, 384);
        }
        int left = 0;
        int right = groupCount - 1;
        int mid = 0;
        while (left <= right) {
            mid = (left + right) / 2;
            GroupMetaData groupMetaData = expGroupMetaDataList.get(mid);
            if (groupMetaData.lastChildPos < flatPosition) {
                left = mid + 1;
            } else if (groupMetaData.flatPosition > flatPosition) {
                right = mid - 1;
            } else if (flatPosition == groupMetaData.flatPosition) {
                // Group row of an expanded group; its metadata is attached so getView reports it
                // as expanded.
                return new PositionMetaData(sectionPos, groupMetaData.groupPos, -1, 1, flatPosition, 0, curSection, 0, groupMetaData);
            } else {
                // Child row: children start one row after their group, so with the group at row 4,
                // row 6 is childPos 1. Defaults 480 drop all metadata.
                return new PositionMetaData(sectionPos, groupMetaData.groupPos, flatPosition - groupMetaData.flatPosition - 1, 2, flatPosition, 0, null, 0, 480);
            }
        }
        // Only one side moved last; here it was right, so the row is a collapsed group before the
        // expanded group at right + 1, counted back from it: groupPos 1 at row 4 makes row 3
        // groupPos 0. right + 1 is also where its metadata would be inserted.
        if (right < mid) {
            int insertGroupPos = right + 1;
            GroupMetaData groupMetaData = expGroupMetaDataList.get(insertGroupPos);
            int groupPos = groupMetaData.groupPos - (groupMetaData.flatPosition - flatPosition);
            return new PositionMetaData(sectionPos, groupPos, -1, 1, flatPosition, 0, curSection, insertGroupPos, 256);
        }
        if (left <= mid) {
            throw new RuntimeException("unknown state");
        }
        // Otherwise the row lies after the expanded group at left - 1 and its children: groupPos 1
        // ending at row 6 makes row 7 groupPos 2.
        GroupMetaData groupMetaData = expGroupMetaDataList.get(left - 1);
        int groupPos = groupMetaData.groupPos + (flatPosition - groupMetaData.lastChildPos);
        return new PositionMetaData(sectionPos, groupPos, -1, 1, flatPosition, 0, curSection, left, 256);
    }

    /**
     * Maps a flat row to its section, group or child. Binary search over the expanded sections'
     * row ranges: a hit on a header returns it with its metadata, any other hit goes to
     * findGroupPosition, and a miss is a collapsed section header.
     */
    public final PositionMetaData getPositionMetaData(int flatPosition) {
        int sectionCount = sections.size();

        if (sectionCount == 0) {
            // With nothing expanded each row is a section header whose sectionPos equals the row.
            return new PositionMetaData(flatPosition, -1, -1, 0, flatPosition, 0, null, 0, 480);
        }
        int left = 0;
        int right = sectionCount - 1;
        int mid = 0;

        while (left <= right) {
            mid = (left + right) / 2;
            SectionMetaData curSection = sections.get(mid);
            if (curSection.lastChildPos < flatPosition) {
                left = mid + 1;
            } else {
                if (curSection.flatPosition <= flatPosition) {
                    if (flatPosition == curSection.flatPosition) {
                        // Defaults 384 keep insertPos as the section's index mid and keep its
                        // metadata, so getView shows it expanded and insertSection refuses it.
                        return new PositionMetaData(curSection.sectionPos, -1, -1, 0, flatPosition, mid, curSection, 0, 384);
                    }
                    return findGroupPosition(flatPosition, curSection);
                }
                right = mid - 1;
            }
        }

        int insertPos;
        int sectionPos;
        // The search last moved left, so the row is a collapsed section after section left - 1,
        // counted on from that section's last row: section 2 ending at row 7 makes row 8 section
        // 3.
        if (left > mid) {
            SectionMetaData curSection = sections.get(left - 1);
            insertPos = left;
            sectionPos = flatPosition - curSection.lastChildPos + curSection.sectionPos;
        } else {
            if (right >= mid) {
                throw new RuntimeException("Unknown state");
            }
            // The search last moved right, so the row is a collapsed section before section right
            // + 1, counted back from its header: section 2 at row 2 makes row 1 section 1.
            right++;
            SectionMetaData curSection = sections.get(right);
            insertPos = right;
            sectionPos = curSection.sectionPos - (curSection.flatPosition - flatPosition);
        }
        // Defaults 448 keep insertPos but null the section metadata, marking the section collapsed
        // for insertSection and getView.
        return new PositionMetaData(sectionPos, -1, -1, 0, flatPosition, insertPos, null, 0, 448);
    }

    /**
     * Recomputes every tracked row range and expandedRowCount from the source's current counts, in
     * list order. Collapsed sections and groups between tracked ones take one row each, found from
     * the gap between positions. Example: only section 2 expanded, with 3 groups, group 1 expanded
     * with 2 children: header at row 2, group 1 at row 4, its children at rows 5 and 6, the
     * section ending at row 7, and expandedRowCount 5.
     */
    public final void updateOffsets() {
        int numSections = sections.size();
        expandedRowCount = 0;
        int prevSectionPos = 0, prevLastChildPos = 0;
        int curFlatPosition;
        for (int sectionPos = 0; sectionPos < numSections; sectionPos++) {
            SectionMetaData curSection = sections.get(sectionPos);
            int sectionItemCount = wrappedAdapter.getSectionItemCount(curSection.sectionPos);
            expandedRowCount += sectionItemCount;
            // One row per collapsed section since the previous tracked one; starting from 0 and 0
            // puts the first header at its own sectionPos. Section 4 after section 2 ending at row
            // 7 starts at 7 + 2 = 9.
            int sectionFlatPosition = prevLastChildPos + (curSection.sectionPos - prevSectionPos);
            prevSectionPos = curSection.sectionPos;
            curSection.flatPosition = sectionFlatPosition;
            ArrayList<GroupMetaData> groupList = curSection.groupMetaDataList;
            // A group the source no longer has (its items shrank) is dropped, not measured.
            for (int i = groupList.size() - 1; i >= 0; i--) {
                if (groupList.get(i).groupPos >= sectionItemCount) groupList.remove(i);
            }
            int groupCount = groupList.size();
            curFlatPosition = sectionFlatPosition;
            int sectionChildCount = 0;
            int prevGroupPos = -1;

            for (int groupPos = 0; groupPos < groupCount; groupPos++) {
                GroupMetaData group = curSection.groupMetaDataList.get(groupPos);
                int childCount;
                if (group.flatPosition != -1 && group.lastChildPos != -1) {
                    childCount = wrappedAdapter.getGroupItemCount(group.sectionPos, group.groupPos);
                } else {
                    childCount = wrappedAdapter.getGroupItemCount(group.sectionPos, group.groupPos);
                }
                sectionChildCount += childCount;
                // Collapsed groups since the previous expanded one, or since the header with
                // prevGroupPos -1, take one row each: header at 2 puts group 1 at 2 + 1 - (-1) =
                // 4.
                curFlatPosition = group.groupPos - prevGroupPos + curFlatPosition;
                prevGroupPos = group.groupPos;
                group.flatPosition = curFlatPosition;
                curFlatPosition += childCount;
                // Children occupy the rows right after their group, so lastChildPos is the last
                // child's row: group at 4 with 2 children ends at 6.
                group.lastChildPos = curFlatPosition;
            }
            expandedRowCount += sectionChildCount;
            // The section's last row is its header plus all its group rows plus the children of
            // its expanded groups: 2 + 3 + 2 = 7.
            prevLastChildPos = sectionFlatPosition + (sectionItemCount + sectionChildCount);
            curSection.lastChildPos = prevLastChildPos;
        }
    }

    /**
     * Reverse of getPositionMetaData: finds the flat row of a section, group or child, writes it
     * into expandablePosition.flatPosition and returns it with lookup data. Binary search is by
     * sectionPos. For a section that is not expanded, the row computed is the header's whatever
     * the type, counted from the nearest expanded neighbour.
     */
    public final PositionMetaData toFlatPosition(ExpandablePosition expandablePosition) {
        int sectionCount = sections.size();
        if (sectionCount == 0) {
            int flatposition = expandablePosition.sectionPos;
            expandablePosition.flatPosition = flatposition;
            return new PositionMetaData(expandablePosition.sectionPos, -1, -1, 0, flatposition, 0, null, 0, 480);
        }
        int left = 0;
        int right = sectionCount - 1;
        int mid = 0;

        while (left <= right) {
            mid = (left + right) / 2;
            SectionMetaData curSection = sections.get(mid);
            if (curSection.sectionPos == expandablePosition.sectionPos) {
                if (expandablePosition.type == 0) {
                    expandablePosition.flatPosition = curSection.flatPosition;
                    // Defaults 16 set none of bits 2, 4 and 8, so all three arguments are kept:
                    // insertPos carries the header row and insertGroupPos the index mid.
                    return new PositionMetaData(expandablePosition, curSection.flatPosition, curSection, mid, 16);
                }
                // A group row follows the header and the rows of the listed groups before it; a
                // child row follows its group's row.
                int row = curSection.flatPosition + 1 + expandablePosition.groupPos;
                for (GroupMetaData group : curSection.groupMetaDataList) {
                    if (group.groupPos < expandablePosition.groupPos) row += group.lastChildPos - group.flatPosition;
                }
                // Example: header at 2 makes groupPos 1 row 4, and its childPos 1 row 4 + 1 + 1 =
                // 6.
                expandablePosition.flatPosition = expandablePosition.type == 2 ? row + 1 + expandablePosition.childPos : row;
                // Defaults 0 keep insertPos as the section's index and its metadata; no group
                // metadata is attached to this result.
                return new PositionMetaData(expandablePosition, mid, curSection, 0, 0);
            } else if (curSection.sectionPos < expandablePosition.sectionPos) {
                left = mid + 1;
            } else {
                right = mid - 1;
            }
        }

        // Section not expanded, after section left - 1: its header follows that section's last row
        // with one row per section in between. Defaults 28 null the section metadata and keep
        // insertPos as the insertion index.
        if (left > mid) {
            SectionMetaData curSection = sections.get(left - 1);
            expandablePosition.flatPosition = curSection.lastChildPos + (expandablePosition.sectionPos - curSection.sectionPos);
            return new PositionMetaData(expandablePosition, left, null, 0, 28);
        }
        // Section not expanded, before section right + 1: counted back from that section's header
        // row.
        if (right < mid) {
            int i = right + 1;
            SectionMetaData curSection = sections.get(i);
            expandablePosition.flatPosition = curSection.flatPosition - (curSection.sectionPos - expandablePosition.sectionPos);
            return new PositionMetaData(expandablePosition, i, null, 0, 28);
        }
        return null;
    }

    /**
     * Expands a section by inserting its metadata at insertPos, then remeasures and notifies.
     * Returns false and changes nothing if the lookup carried section metadata, as it does for an
     * expanded section's header from getPositionMetaData. insertPos indexes the current sections
     * list, so the lookup must postdate the last change to it.
     */
    public final boolean insertSection(PositionMetaData positionMetaData) {
        if(positionMetaData.hasSectionMetaData())
            return false;
        sections.add(positionMetaData.insertPos, new SectionMetaData(positionMetaData.expandablePosition.sectionPos));
        updateOffsets();
        notifyDataSetChanged();
        return true;
    }

    @Override
    public final int getCount() {
        // One row per section, as counted by the source's getGroupCount, plus the rows expansion
        // adds.
        return wrappedAdapter.getGroupCount() + extraCount + expandedRowCount;
    }

    @Override
    public final Object getItem(int position) {
        Object result;
        // Same lookup as getView; the row type picks which source accessor receives the resolved
        // positions.
        PositionMetaData itemData = getPositionMetaData(position);
        ExpandablePosition expandablePosition = itemData.expandablePosition;
        switch (expandablePosition.type) {
            case 0:
                result = wrappedAdapter.getSectionItem(expandablePosition.sectionPos);
                break;
            case 1:
                result = wrappedAdapter.getGroupItem(expandablePosition.sectionPos, expandablePosition.groupPos);
                break;
            case 2:
                result = wrappedAdapter.getChildItem(expandablePosition.sectionPos, expandablePosition.groupPos, expandablePosition.childPos);
                break;
            default:
                throw new IllegalStateException("invalid flatPosition " + position+ ", " + itemData);
        }
        return result;
    }

    @Override
    public final long getItemId(int position) {
        // The flat row is the id, so an item's id changes when rows above it expand.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PositionMetaData itemData = getPositionMetaData(position);
        View result;
        ExpandablePosition expandablePosition = itemData.expandablePosition;
        switch (expandablePosition.type) {
            case 0:
                // The expanded flag is whether the lookup found metadata; for a header that means
                // the section is in sections.
                result = wrappedAdapter.getSectionView(expandablePosition.sectionPos, itemData.hasSectionMetaData(), convertView, parent);
                break;
            case 1:
                // True only for a group found in its section's groupMetaDataList.
                result = wrappedAdapter.getGroupView(expandablePosition.sectionPos, expandablePosition.groupPos, itemData.hasGroupMetaData(), convertView, parent);
                break;
            case 2:
                result = wrappedAdapter.getChildView(expandablePosition.sectionPos, expandablePosition.groupPos, expandablePosition.childPos, convertView, parent);
                break;
            default:
                throw new IllegalStateException("invalid flatPosition " + position+ ", " + itemData);
        }
        return result;
    }
}
