/*
 * View contract adding a message-bearing loading indicator that screens show and hide.
 */
package com.zalvano.suzaoimforandroid.mvp.view;

import me.jessyan.art.mvp.IView;

public interface DefaultIView extends IView {
    /**
     * 显示loading
     */
    void showCLoading(String msg);

    /**
     * 隐藏loading
     */
    void hideCLoading();
}
