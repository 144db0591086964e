/*
 * Counts down on the activity's get-code button while re-sending is blocked. Each tick greys out
 * the button and shows the seconds left. When time runs out, it restores the red style, enables
 * the button again and changes its label to a retry prompt.
 */
package com.zalvano.suzaoimforandroid.ui.activity.login;

import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;

class MobileCaptchaCountDownTimer extends CountDownTimer {
    private final GetMobileCaptchaClickListener listener;

    MobileCaptchaCountDownTimer(GetMobileCaptchaClickListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.activity.btnRegGetmobilecaptcha.setBackground(ContextCompat.getDrawable(listener.activity, R.color.line));
        listener.activity.btnRegGetmobilecaptcha.setTextColor(ContextCompat.getColor(listener.activity, R.color.gray66));
        // Integer division drops the remainder, so for example 59400 ms left shows as "59s".
        listener.activity.btnRegGetmobilecaptcha.setText(millisUntilFinished/1000 + "s");
    }

    @Override
    public void onFinish() {
        listener.activity.btnRegGetmobilecaptcha.setBackground(ContextCompat.getDrawable(listener.activity, R.color.red));
        listener.activity.btnRegGetmobilecaptcha.setTextColor(ContextCompat.getColor(listener.activity, R.color.white));
        // Undoes the setClickable(false) and setEnabled(false) calls that
        // GetMobileCaptchaClickListener made when it started the timer.
        listener.activity.btnRegGetmobilecaptcha.setClickable(true);
        listener.activity.btnRegGetmobilecaptcha.setEnabled(true);
        listener.activity.btnRegGetmobilecaptcha.setText("重新获取");
    }
}
