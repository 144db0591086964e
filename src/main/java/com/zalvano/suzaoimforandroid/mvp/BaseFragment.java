package com.zalvano.suzaoimforandroid.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.jessyan.art.mvp.IPresenter;

/**
 * The fragment counterpart of BaseActivity. A subclass inflates its own view in onCreateView;
 * this binds the view's ButterKnife fields, then calls initData. The presenter comes from
 * obtainPresenter when the fragment is created (after onAttach, so mContext is set) and is
 * destroyed with the fragment. Subscribers are registered on the EventBus while the fragment
 * lives.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment {

    protected final String TAG = this.getClass().getSimpleName();
    public Context mContext;
    public P mPresenter;                         // 如果当前页面逻辑简单, Presenter 可以为 null
    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = obtainPresenter();
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // a fragment without @Subscribe methods has nothing to register
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs once the view is created and bound.
     */
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * @return this fragment's presenter, or null when it has none
     */
    @Nullable
    public P obtainPresenter() {
        return null;
    }

    /**
     * Lets the host hand data to the fragment; a subclass decides what it means.
     */
    public void setData(@Nullable Object data) {
    }

    public boolean useEventBus() {
        return true;
    }

    /**
     * Logged in when a user token is stored (the same check as BaseActivity's).
     */
    public boolean checkLogin() {
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        return !TextUtils.isEmpty(mmkv.decodeString("SP_USER_TOKEN"));
    }

    /**
     * A short toast; callable from worker threads.
     */
    public void showBaseToastMessage(String msg) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
