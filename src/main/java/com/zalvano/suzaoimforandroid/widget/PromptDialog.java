package com.zalvano.suzaoimforandroid.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A prompt dialog (title, message and buttons as AlertDialog sets them).
 */
public class PromptDialog extends AlertDialog {

    public PromptDialog(Context context) {
        super(context);
    }
}
