/*
 * Carries popup settings as plain fields with accessors. The three int flags use the 1 and 2 codes
 * described on each field, and because they are primitive ints, an unset flag reads as 0, which
 * matches neither code.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

public class AppPopupWindowData {
    /**
     * 是否隐藏开关，1：开启隐藏。2、不开启隐藏
     */
    int hiddenSwitch;
    /**
     * H5 URL
     */
    String url;
    /**
     * 答题窗口，解答问题窗口，1.开启弹窗。2、取消弹窗
     */
    int answerBigWindow;
    /**
     * 回答问题窗口，1，开启分享小窗口，2，取消分享小窗口
     */
    int answerSmallWindow;

    public String getUrl() {
        return url;
    }

    public int getHiddenSwitch() {
        return hiddenSwitch;
    }

    public void setHiddenSwitch(int hiddenSwitch) {
        this.hiddenSwitch = hiddenSwitch;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAnswerBigWindow() {
        return answerBigWindow;
    }

    public void setAnswerBigWindow(int answerBigWindow) {
        this.answerBigWindow = answerBigWindow;
    }

    public int getAnswerSmallWindow() {
        return answerSmallWindow;
    }

    public void setAnswerSmallWindow(int answerSmallWindow) {
        this.answerSmallWindow = answerSmallWindow;
    }
}
