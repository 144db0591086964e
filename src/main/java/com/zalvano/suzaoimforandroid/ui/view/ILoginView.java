/*
 * Gives a login presenter the name and password fields, plus a flag for login mode.
 */
package com.zalvano.suzaoimforandroid.ui.view;

import android.widget.EditText;

public interface ILoginView {
    EditText getEtLoginName();

    EditText getEtLoginPassword();

    /**
     * 是否处于登录状态
     */
    boolean isActionLogin();
}
