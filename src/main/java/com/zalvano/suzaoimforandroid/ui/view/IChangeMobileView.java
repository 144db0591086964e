/*
 * View contract for changing the mobile number: it exposes the image and SMS verification inputs
 * and shows a tip message.
 */
package com.zalvano.suzaoimforandroid.ui.view;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public interface IChangeMobileView {
    EditText getEtVerifycode();

    ImageView getIvVerifycode();

    Button getBtnMobileVerifycode();

    EditText getEtMobileVerifycode();

    void checkMobileTip(String tipMsg);
}
