package com.zalvano.suzaoimforandroid.util;

/**
 * Has a single method, so it can be written as a lambda.
 */
public interface OnNavigationStateListener {

    /**
     * 底部导航栏改变状态监听器
     *
     * @param isHidden 是否隐藏
     * @param animTime 动画执行时间
     */
    void onNavigationState(boolean isHidden, int animTime);
}
