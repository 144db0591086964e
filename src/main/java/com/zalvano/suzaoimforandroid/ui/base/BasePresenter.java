/*
 * Keeps one view of type V for a presenter that works with a BaseActivity, and handles failed API
 * calls. The view is attached, checked with isViewAttached or read with getView, and set to null
 * by detachView. onApiExceptionError uses the activity in mContext to hide its dialogs and to
 * reach shared preferences.
 */
package com.zalvano.suzaoimforandroid.ui.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvano.suzaoimforandroid.api.converter.ApiException;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;

public class BasePresenter<V> {

    public BaseActivity mContext;
    protected V mViewRef;


    public BasePresenter(BaseActivity context) {
        mContext = context;
    }

    /**
     * 绑定view
     *
     * @param view
     */
    public void attachView(V view) {
        mViewRef = view;
    }


    /**
     * View是否已经绑定了
     *
     * @return 返回View是否已经绑定了
     */
    public boolean isViewAttached() {
        return mViewRef != null;
    }

    /**
     * 取消View的绑定
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef = null;
        }
    }

    /**
     * 获取View的绑定对象
     *
     * @return 返回View的绑定对象
     */
    public V getView() {
        return mViewRef == null ? null : mViewRef;
    }

    /**
     * API 访问过程中发生 异常处理
     *
     * @param response
     */
    public void onApiExceptionError(Throwable response) {
        // Both dialogs are closed first, whatever the error, so nothing stays over the screen that
        // follows.
        mContext.hideWaitingDialog();
        mContext.hideSuccessDialog();
        if (response instanceof ApiException) {
            ApiException e = (ApiException) response;
            // Error code 2 shows the server message, removes a single entry from the
            // "login_user_data" preferences, and opens the login dialog.
            if (e.getmErrorCode() == 2) {
                UIUtils.showToast(response.getMessage());
                SharedPreferences sp = mContext.getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("p7uxzp5cKHPEmFXb");
                editor.apply();
                UIUtils.showNeedLoginDialog(mContext);
            } else if (e.getmErrorCode() == 4) {
                LogUtils.e(response.getMessage());
                UIUtils.showToast(response.getMessage());
            } else {
                LogUtils.e(response.getMessage());
            }
        } else {
            // A Throwable that is not an ApiException is likewise only logged, with no toast.
            LogUtils.e(response.getMessage());
        }

    }
}
