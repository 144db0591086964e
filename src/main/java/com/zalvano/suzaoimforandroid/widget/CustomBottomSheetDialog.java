/*
 * Applies the height in two steps: onCreate stretches the window to the whole screen so the sheet
 * has room, and onStart, once the sheet view exists, sets its height and peek height and expands
 * it. A height of zero or less keeps the sheet's own height.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet of a fixed height (in pixels) that opens fully expanded, e.g. the screen height
 * minus the status and navigation bars.
 */
public class CustomBottomSheetDialog extends BottomSheetDialog {

    private final int mHeight;

    public CustomBottomSheetDialog(@NonNull Context context, int theme, int height) {
        super(context, theme);
        mHeight = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null && mHeight > 0) {
            ViewGroup.LayoutParams lp = sheet.getLayoutParams();
            lp.height = mHeight;
            sheet.setLayoutParams(lp);
        }
        BottomSheetBehavior<?> behavior = getBehavior();
        if (mHeight > 0) {
            // With the peek equal to the full height, the collapsed sheet shows as much as the
            // expanded one.
            behavior.setPeekHeight(mHeight);
        }
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
