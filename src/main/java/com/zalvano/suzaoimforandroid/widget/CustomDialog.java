package com.zalvano.suzaoimforandroid.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;

/**
 * A Dialog showing a view built by the caller, in the given theme (MyDialog by default).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View view) {
        this(context, view, R.style.MyDialog);
    }

    public CustomDialog(Context context, View view, int themeResId) {
        super(context, themeResId);
        setContentView(view);
    }
}
