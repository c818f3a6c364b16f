/*
 * Places items in onLayoutChildren. Every pass scraps all views, then for each position asks the
 * SpanProvider for a block size, finds the first free block in a grid of occupied cells, and
 * binds, measures and lays out the view in exactly that block, shifted by scrollOffset. The same
 * pass records contentHeight, which scrollVerticallyBy needs to clamp scrolling, so scrolling
 * before the first layout moves nothing. Scrolling only offsets the attached children and never
 * lays them out again.
 */
package com.dalvavo.kakebo2.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays the items out on a grid of three columns whose cells have the given width to height ratio.
 * Each item takes the columns (Span.start) and rows (Span.end) its SpanProvider gives, in the
 * first free place reading row by row. All items are laid out; the grid scrolls vertically.
 */
public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Upper bound for a column span; wider spans are cut down to it.
     */
    private static final int COLUMNS = 3;

    public final SpanProvider spanProvider;
    /**
     * Cell width divided by cell height: with a cell 300 wide, 1.5 gives rows 200 high.
     */
    public final float cellAspectRatio;
    /**
     * Pixels scrolled from the top. It is subtracted from each child's top on layout and kept
     * between 0 and contentHeight minus the view height.
     */
    private int scrollOffset;
    private int contentHeight;

    public SpannedGridLayoutManager(SpanProvider spanProvider, float cellAspectRatio) {
        this.spanProvider = spanProvider;
        this.cellAspectRatio = cellAspectRatio;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new SpanLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new SpanLayoutParams(context, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Margin params are copied as margin params, so the margins still shrink the measured size
        // and offset the layout below.
        return lp instanceof ViewGroup.MarginLayoutParams
                ? new SpanLayoutParams((ViewGroup.MarginLayoutParams) lp) : new SpanLayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // onLayoutChildren casts to SpanLayoutParams, so any other params must be regenerated
        // through the methods above.
        return lp instanceof SpanLayoutParams;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every position is fetched and attached on each pass, whether visible or not.
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        // Integer division: an inner width of 1000 gives cells of 333 and leaves 1 pixel unused at
        // the right.
        int cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int cellHeight = Math.round(cellWidth / cellAspectRatio);
        ArrayList<boolean[]> taken = new ArrayList<>();
        int rows = 0;
        for (int position = 0; position < count; position++) {
            Span span = spanProvider.spanAt(position);
            // A Span.start of 5 becomes 3 and a Span.start of 0 becomes 1; a Span.end below 1
            // becomes 1.
            int columnSpan = Math.max(1, Math.min(COLUMNS, span.start));
            int rowSpan = Math.max(1, span.end);
            int row = 0;
            int column = 0;
            // Scans rows top down and columns left to right. The outer loop always ends because
            // isFree treats rows past taken as empty, so column 0 always fits at the first new
            // row. Later items can fill earlier gaps: spans of 2, 2 and then 1 (one row each) land
            // at row 0 column 0, row 1 column 0, then row 0 column 2.
            search:
            for (row = 0; ; row++) {
                for (column = 0; column + columnSpan <= COLUMNS; column++) {
                    if (isFree(taken, row, column, rowSpan, columnSpan)) {
                        break search;
                    }
                }
            }
            for (int r = row; r < row + rowSpan; r++) {
                // Rows are appended when a block reaches past the current end of the grid.
                while (taken.size() <= r) {
                    taken.add(new boolean[COLUMNS]);
                }
                for (int c = column; c < column + columnSpan; c++) {
                    taken.get(r)[c] = true;
                }
            }
            // One past the lowest occupied row, whichever item reaches it.
            rows = Math.max(rows, row + rowSpan);

            View view = recycler.getViewForPosition(position);
            addView(view);
            SpanLayoutParams lp = (SpanLayoutParams) view.getLayoutParams();
            lp.column = column;
            lp.row = row;
            int width = columnSpan * cellWidth;
            int height = rowSpan * cellHeight;
            // The exact size of the block minus the margins, never below 0.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, width - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, height - lp.topMargin - lp.bottomMargin), View.MeasureSpec.EXACTLY));
            int left = getPaddingLeft() + column * cellWidth;
            // Subtracting the offset keeps the scrolled position across a new layout pass.
            int top = getPaddingTop() + row * cellHeight - scrollOffset;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
        }
        contentHeight = getPaddingTop() + rows * cellHeight + getPaddingBottom();
        // If the content shrank below the current offset, the children move down by the excess.
        // Content 1500, view 1000 and offset 700 give a max of 500, a shift of 200 and a new
        // offset of 500.
        int maxOffset = Math.max(0, contentHeight - getHeight());
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    /**
     * Checks only the block's cells in rows already in taken; rows beyond it count as free.
     */
    private static boolean isFree(ArrayList<boolean[]> taken, int row, int column, int rowSpan, int columnSpan) {
        for (int r = row; r < row + rowSpan && r < taken.size(); r++) {
            for (int c = column; c < column + columnSpan; c++) {
                if (taken.get(r)[c]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps so scrollOffset stays between 0 and the max. With offset 100 and max 500, dy 600
        // gives 400 and dy -300 gives -100; the returned amount tells RecyclerView how much was
        // consumed.
        int delta = Math.max(-scrollOffset, Math.min(dy, Math.max(0, contentHeight - getHeight()) - scrollOffset));
        scrollOffset += delta;
        offsetChildrenVertical(-delta);
        return delta;
    }
}
