package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The CLWebView placed inside the detail pages' scroll view: the outer view does the scrolling,
 * so this one draws no scroll bars and no overscroll glow of its own.
 */
public class MyWebview extends CLWebView {

    public MyWebview(Context context) {
        super(context);
        init();
    }

    public MyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
