/*
 * The second registration step only needs a way to show a toast message.
 */
package com.zalvano.suzaoimforandroid.ui.view;

public interface IRegStep2View {
    void showToast(String msg);
}
