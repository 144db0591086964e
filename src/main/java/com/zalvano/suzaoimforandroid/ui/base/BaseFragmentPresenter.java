/*
 * Keeps one view of type V for a presenter that works with a BaseFragmentActivity, and turns
 * failed API calls into dialogs, toasts and a forced re-login. A caller attaches the view, checks
 * isViewAttached or uses getView before each use because detachView sets it to null, and routes
 * request errors to onApiExceptionError. The activity in mContext supplies the dialogs and the
 * shared preferences that this code edits.
 */
package com.zalvano.suzaoimforandroid.ui.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvano.suzaoimforandroid.api.converter.ApiException;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;

public class BaseFragmentPresenter<V> {

    /**
     * Public, and set once in the constructor; every method here that touches dialogs or
     * preferences goes through it.
     */
    public BaseFragmentActivity mContext;
    protected V mViewRef;


    public BaseFragmentPresenter(BaseFragmentActivity context) {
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
        return mViewRef != null && mViewRef != null;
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
        // Both dialogs are hidden before any branch runs, so no waiting or success dialog stays on
        // screen over the toast or the login dialog.
        mContext.hideWaitingDialog();
        mContext.hideSuccessDialog();
        if (response instanceof ApiException) {
            ApiException e = (ApiException) response;
            // Error code 2 clears the stored login: the server message is shown, three entries are
            // removed from the "login_user_data" preferences, and the login dialog opens. apply
            // updates the in-memory values at once and writes them to disk in the background.
            if (e.getmErrorCode() == 2) {
                UIUtils.showToast(response.getMessage());
                SharedPreferences sp = mContext.getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("p7uxzp5cKHPEmFXb");
                editor.remove("login_user_id");
                editor.remove("company_logo");
                editor.apply();
                LogUtils.d("BasePresenter"," IOSocket  close,MQ close ");

                UIUtils.showNeedLoginDialog(mContext);
            } else if (e.getmErrorCode() == 4) {
                LogUtils.e(response.getMessage());
                UIUtils.showToast(response.getMessage());
            } else {
                LogUtils.e(response.getMessage());
                UIUtils.showToast(response.getMessage());
            }
        } else {
            // Any Throwable that is not an ApiException shows a fixed retry message instead of its
            // own text, which is only logged.
            LogUtils.e(response.getMessage());
            UIUtils.showToast("网络请求异常，请重试！");
        }

    }
}
