/*
 * Callbacks for mobile password recovery: tips, captcha button state, toasts and moving to step
 * two.
 */
package com.zalvano.suzaoimforandroid.ui.view;

public interface IForgetPasswordView {
    void checkMobileTip(String tipMsg);

    void setBtnMobileCaptchaStatus();

    void showToast(String string);

    void passForgetMobielStep2();
}
