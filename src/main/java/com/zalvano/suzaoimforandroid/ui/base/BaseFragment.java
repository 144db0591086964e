/*
 * Base for presenter-backed fragments. onCreate runs init, builds the presenter through
 * createPresenter and attaches the fragment as its view. onCreateView inflates the layout from
 * provideContentViewId once and binds fields, then onActivityCreated runs initData and
 * initListener. The root view is cached across view recreations, and it is released, along with
 * the presenter's link to the view, only in onDestroy. Subclasses also get a login check and one
 * shared handler for API errors.
 */
package com.zalvano.suzaoimforandroid.ui.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.api.converter.ApiException;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.qiniu.android.utils.StringUtils;

/**
 * The fragment casts itself to V when attaching, and V is unbounded, so the cast is unchecked. A
 * subclass that does not implement V fails only later, when the presenter uses the view.
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {

    /**
     * Set in onAttach. onApiExceptionError casts it to BaseActivity, so the fragment has to be
     * hosted by a BaseActivity.
     */
    public Context mContext;
    protected T mPresenter;

    /**
     * Survives onDestroyView, so a later onCreateView returns the same view with its bound fields
     * and initView setup intact.
     */
    private View mRootView;

    //==============================================================================================
    //====================================  声明周期   ============================================
    //==============================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // createPresenter may return null. The presenter is then never attached, and onDestroy
        // skips detaching it.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // A reused root may still sit in its old container. A view can have only one parent, so it
        // is detached here before the fragment manager adds it again.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(provideContentViewId(), container, false);
                ButterKnife.bind(this, mRootView);
            // initView runs only on first inflation. Returning the cached root skips it.
            initView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These run after every view creation, including the cached-view path, unlike initView.
        initData();
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
        // Dropping the cached root here lets its views be collected once the fragment is gone for
        // good.
        mRootView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //==============================================================================================
    //================================  父类方法    =================================================
    //==============================================================================================

    /**
     * @return 是否已经登录
     */
    public boolean checkLogin() {
        // Logged in means a non-empty string is stored under this key. onApiExceptionError removes
        // the same key name when the server reports error code 2.
        return !StringUtils.isNullOrEmpty(SharedPreferencesUtils.getString("p7uxzp5cKHPEmFXb"));
    }

    /**
     * Api请求异常时统一调用此方法
     *
     * @param e 异常信息
     */
    public void onApiExceptionError(Throwable e) {
        ((BaseActivity) mContext).hideWaitingDialog();
        ((BaseActivity) mContext).hideSuccessDialog();
        // Error code 2 clears the stored login values and shows the login prompt. Code 4 and all
        // other ApiException codes only log and toast the server message. Any other Throwable gets
        // a generic network-error toast.
        if (e instanceof ApiException) {
            if (((ApiException) e).getmErrorCode() == 2) {//token过期,需要重新登录
                UIUtils.showToast(e.getMessage());
                // apply() writes in the background.
                SharedPreferences.Editor edit = mContext.getSharedPreferences("login_user_data", Context.MODE_PRIVATE).edit();
                edit.remove("p7uxzp5cKHPEmFXb");
                edit.remove("login_user_id");
                edit.remove("company_logo");
                edit.apply();
                LogUtils.d("BasePresenter", " IOSocket  close,MQ close ");
                UIUtils.showNeedLoginDialog( mContext);
            } else if (((ApiException) e).getmErrorCode() == 4) {
                LogUtils.e(e.getMessage());
                UIUtils.showToast(e.getMessage());
            } else {
                LogUtils.e(e.getMessage());
                UIUtils.showToast(e.getMessage());
            }
        } else {
            LogUtils.e(e.getMessage());
            UIUtils.showToast("网络请求异常，请重试！");
        }
    }


    public void init() {

    }

    protected abstract int provideContentViewId();

    public void initView(View view) {

    }

    public void initData() {

    }

    public void initListener() {

    }

    protected abstract T createPresenter();

}
