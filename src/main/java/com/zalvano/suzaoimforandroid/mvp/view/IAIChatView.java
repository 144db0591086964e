/*
 * View contract: show a loading indicator with a message, then hide it.
 */
package com.zalvano.suzaoimforandroid.mvp.view;

import me.jessyan.art.mvp.IView;

public interface IAIChatView extends IView {
    void showCLoading(String msg);

    void hideCLoading();
}
