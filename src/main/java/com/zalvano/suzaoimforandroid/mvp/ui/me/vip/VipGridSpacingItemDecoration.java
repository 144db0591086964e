/*
 * Spaces grid items evenly by column and draws a horizontal line under each laid-out child across
 * the full inner width. getItemOffsets splits the spacing between columns, and onDraw paints the
 * lines beneath the items with a 2-pixel stroke.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.vip;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VipGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final Paint paint;

    public VipGridSpacingItemDecoration(int spanCount, int spacing, int lineColor) {
        this.spanCount = spanCount;
        this.spacing = spacing;

        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(2);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right offsets of
        // 0/20, 10/10 and 20/0, so each item loses 20 pixels, the columns stay equal and every gap
        // between them is 30.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.bottom = spacing;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int startX = parent.getPaddingLeft(); // 获取左边界的起始位置
        int endX = parent.getWidth() - parent.getPaddingRight(); // 获取右边界的结束位置

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Children in one row with equal heights draw the same line again.
            int top = child.getBottom() + params.bottomMargin;
            c.drawLine(startX, top, endX, top, paint);
        }
    }
}
