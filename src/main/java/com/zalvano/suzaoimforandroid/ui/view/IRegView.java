/*
 * Registration callbacks: captcha button state, mobile tips, toasts and advancing to the next
 * step.
 */
package com.zalvano.suzaoimforandroid.ui.view;

public interface IRegView {
    void setBtnMobileCaptchaStatus();

    void checkMobileTip(String tipMsg);

    void showToast(String msg);

    void passRegStep();
}
