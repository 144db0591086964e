// Stand-in for the LQRRecyclerView library, which no registry here serves: a RecyclerView laid out as a vertical list,
// or as a grid once setColumn and notifyViewChanged are called, with optional dividers, scrolling to a position and
// a scroll listener.
package com.lqr.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The attributes go only to RecyclerView: no column, divider or layout attributes are read from
 * XML here, unlike the library, so a grid or divider must be set in code and applied with
 * notifyViewChanged.
 */
public class LQRRecyclerView extends RecyclerView {

    public interface OnScrollListenerExtension {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    private int mColumn = 1;
    private int mDividerColor;
    private int mDividerSize;
    private ItemDecoration mDivider;

    public LQRRecyclerView(Context context) {
        this(context, null);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setColumn(int column) {
        mColumn = Math.max(1, column);
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
    }

    /** In pixels. */
    public void setDividerSize(int size) {
        mDividerSize = size;
    }

    /** Applies the column count and divider settings. */
    public void notifyViewChanged() {
        setLayoutManager(mColumn > 1 ? new GridLayoutManager(getContext(), mColumn) : new LinearLayoutManager(getContext()));
        if (mDivider != null) {
            removeItemDecoration(mDivider);
            mDivider = null;
        }
        if (mDividerSize > 0) {
            mDivider = new DividerDecoration(mDividerColor, mDividerSize);
            addItemDecoration(mDivider);
        }
    }

    public void moveToPosition(int position) {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }

    public void setOnScrollListenerExtension(final OnScrollListenerExtension listener) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                listener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                listener.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /** Leaves a gap of the divider size after each item and fills it with the divider colour. */
    private static class DividerDecoration extends ItemDecoration {
        private final Paint paint = new Paint();
        private final int size;

        DividerDecoration(int color, int size) {
            paint.setColor(color);
            this.size = size;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull State state) {
            outRect.set(0, 0, size, size);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
