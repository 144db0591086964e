/*
 * Smooth scroller for a RecyclerView that ends with the target item aligned to the start edge, top
 * or left, whichever direction it scrolls.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
