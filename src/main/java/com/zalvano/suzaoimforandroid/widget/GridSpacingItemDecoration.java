/*
 * Offsets come from the item's column, which is position % spanCount, so each item is taken to
 * fill one span. spanCount must be positive because the code divides by it.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid of spanCount columns: columnSpacing between columns, rowSpacing between
 * rows, and the same spacing around the outside when includeEdge is true. Every column keeps the
 * same width.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mRowSpacing;
    private final int mColumnSpacing;
    private final boolean mIncludeEdge;

    public GridSpacingItemDecoration(int spanCount, int rowSpacing, int columnSpacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mRowSpacing = rowSpacing;
        mColumnSpacing = columnSpacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            // A view without an adapter position, such as one being removed, keeps the offsets it
            // already has.
            return;
        }
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // Example with 3 columns, spacing 30 and edges on: the left/right offsets are 30/10,
            // 20/20 and 10/30. Each gap is 10+20=30, the outer edges are 30, and every item loses
            // 40.
            outRect.left = mColumnSpacing - column * mColumnSpacing / mSpanCount;
            outRect.right = (column + 1) * mColumnSpacing / mSpanCount;
            if (position < mSpanCount) {
                // Only the first row gets a top edge; every row gets a bottom gap, which also
                // serves as the next row's spacing.
                outRect.top = mRowSpacing;
            }
            outRect.bottom = mRowSpacing;
        } else {
            // Example with 3 columns, spacing 30 and no edges: the left/right offsets are 0/20,
            // 10/10 and 20/0. Each gap is 30 and every item loses 20.
            outRect.left = column * mColumnSpacing / mSpanCount;
            outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = mRowSpacing;
            }
        }
    }
}
