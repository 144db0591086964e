/*
 * Puts the space on the leading side of every item except the one at position 0: on its left when
 * the list is horizontal, and on its top otherwise.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space between neighbouring items only, none before the first or after the
 * last.
 */
public class MiddleSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public MiddleSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Covers both the first item and views with no adapter position (-1), so neither gets any
        // space.
        if (position <= 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Only a LinearLayoutManager, or a subclass, set to HORIZONTAL counts as horizontal; any
        // other layout manager gets top spacing.
        boolean horizontal = lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) {
            outRect.set(mSpace, 0, 0, 0);
        } else {
            outRect.set(0, mSpace, 0, 0);
        }
    }
}
