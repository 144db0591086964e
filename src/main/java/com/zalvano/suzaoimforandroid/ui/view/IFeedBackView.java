/*
 * Gives a presenter the feedback text field and its source target string.
 */
package com.zalvano.suzaoimforandroid.ui.view;

import android.widget.EditText;

public interface IFeedBackView {
    String getSourceTarget();

    EditText getEtContent();
}
