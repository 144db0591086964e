/*
 * Builds one row for each entry of LABELS inside the panel. A tap dismisses the popup and then
 * passes the matching VALUES entry to the listener, so the listener receives 1 or 2 and not the
 * row index 0 or 1.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;

/**
 * Gender picker shown under the gender field, as wide as the field: 先生 gives 1, 女士 gives 2.
 */
public class EnterpriseSexPopupView extends AttachPopupView {

    public interface OnEnterpriseSexListener {
        void onItemClick(int position);
    }

    /**
     * LABELS and VALUES pair up by index. The loop runs over LABELS, so VALUES must be at least as
     * long.
     */
    private static final String[] LABELS = {"先生", "女士"};
    private static final int[] VALUES = {1, 2};

    private final int mWidth;
    private final OnEnterpriseSexListener mListener;

    public EnterpriseSexPopupView(Context context, int width, OnEnterpriseSexListener listener) {
        super(context);
        mWidth = width;
        mListener = listener;
    }

    @Override
    protected void onCreate() {
        LinearLayout panel = PopupViews.panel(getContext());
        for (int i = 0; i < LABELS.length; i++) {
            // Copying the value into a final local lets each row's lambda keep its own value.
            final int value = VALUES[i];
            TextView row = PopupViews.row(getContext(), LABELS[i], false);
            row.setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(value);
                }
            });
            panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A width of zero or less falls back to wrap content.
        addView(panel, new FrameLayout.LayoutParams(mWidth > 0 ? mWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
