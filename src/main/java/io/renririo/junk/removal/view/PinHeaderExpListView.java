/*
 * Wraps an ExpandableDataSource in a FlatExpandableAdapter so a plain ListView can show it, and
 * maps flat click positions back to section, group and child positions. Expansion state lives in
 * the adapter's sections list and in each section's groupMetaDataList. A click edits that state,
 * recomputes the offsets and notifies the list. Each draw reads the same adapter to find the
 * section of the first visible row and paints that section's header over the top.
 * setAdapter(ExpandableDataSource) must be called before any click reaches performItemClick.
 */
package io.renririo.junk.removal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import io.renririo.junk.removal.expandable.ExpandableDataSource;
import io.renririo.junk.removal.expandable.FlatExpandableAdapter;

/**
 * A list of sections, groups and children from an ExpandableDataSource, flattened by
 * FlatExpandableAdapter. A click on a section or group row opens or closes it unless a listener
 * takes the click; the current section's header stays pinned at the top.
 */
public class PinHeaderExpListView extends ListView {

    public interface OnGroupClickListener {
        boolean onGroupClick(PinHeaderExpListView parent, View v, int sectionPos, int groupPos);
    }

    public interface OnChildClickListener {
        boolean onChildClick(PinHeaderExpListView parent, View v, int sectionPos, int groupPos, int childPos);
    }

    private ExpandableDataSource dataSource;
    private FlatExpandableAdapter expandableAdapter;
    private OnGroupClickListener onGroupClickListener;
    private OnChildClickListener onChildClickListener;
    private View pinnedHeader;

    public PinHeaderExpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ExpandableDataSource adapter) {
        dataSource = adapter;
        expandableAdapter = new FlatExpandableAdapter(adapter);
        setAdapter(expandableAdapter);
    }

    public ExpandableDataSource getDataSource() {
        return dataSource;
    }

    public FlatExpandableAdapter getExpandableAdapter() {
        return expandableAdapter;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        onGroupClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Header views added to the ListView come before the adapter's rows, so their count is
        // subtracted to get the adapter's flat index.
        FlatExpandableAdapter.PositionMetaData meta = expandableAdapter.getPositionMetaData(position - getHeaderViewsCount());
        FlatExpandableAdapter.ExpandablePosition pos = meta.expandablePosition;
        // Type 2 is a child row: only a listener can handle it, and with no listener the click
        // reports unhandled.
        if (pos.type == 2) {
            return onChildClickListener != null && onChildClickListener.onChildClick(this, view, pos.sectionPos, pos.groupPos, pos.childPos);
        }
        if (pos.type == 1) {
            if (onGroupClickListener != null && onGroupClickListener.onGroupClick(this, view, pos.sectionPos, pos.groupPos)) {
                return true;
            }
            // A group that has metadata is expanded, so removing its entry collapses it; otherwise
            // a new entry at insertGroupPos expands it.
            if (meta.hasGroupMetaData()) {
                meta.sectionMetaData.groupMetaDataList.remove(meta.groupMetaData);
            } else {
                meta.sectionMetaData.groupMetaDataList.add(meta.insertGroupPos, new FlatExpandableAdapter.GroupMetaData(pos.groupPos, pos.sectionPos));
            }
        } else if (meta.hasSectionMetaData()) {
            expandableAdapter.sections.remove(meta.sectionMetaData);
        } else {
            return expandableAdapter.insertSection(meta);
        }
        expandableAdapter.updateOffsets();
        expandableAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (expandableAdapter == null || getChildCount() == 0 || expandableAdapter.getCount() == 0) {
            return;
        }
        // Flat index of the first visible adapter row; it is clamped to 0 below while a list
        // header is still on screen.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = expandableAdapter.getPositionMetaData(Math.max(first, 0)).expandablePosition.sectionPos;
        // Finds the flat row of the section's own header; a null result, or one without section
        // metadata, passes false to getSectionView.
        FlatExpandableAdapter.PositionMetaData header = expandableAdapter.toFlatPosition(new FlatExpandableAdapter.ExpandablePosition(section, -1, -1, 0, -1));
        pinnedHeader = dataSource.getSectionView(section, header != null && header.hasSectionMetaData(), pinnedHeader, this);
        // A positive layout height is measured exactly; missing params or a zero or negative
        // height (wrap or match) are measured unbounded.
        int height = pinnedHeader.getLayoutParams() != null ? pinnedHeader.getLayoutParams().height : 0;
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(getPaddingLeft(), 0, getPaddingLeft() + pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        // The next section's row pushes the pinned header up as it reaches it.
        int offset = 0;
        // Starts at child 1 because child 0 lies under the header. The first later row of view
        // type 0 sets the offset: a row top of 30 under a header 48 tall gives -18, and a top past
        // 48 gives 0.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < expandableAdapter.getCount() && expandableAdapter.getItemViewType(position) == 0) {
                offset = Math.min(0, getChildAt(i).getTop() - pinnedHeader.getMeasuredHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(0, offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }
}
