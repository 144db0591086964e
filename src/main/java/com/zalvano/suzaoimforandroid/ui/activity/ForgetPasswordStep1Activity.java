/*
 * Hosts the password-recovery screens in one container, swapping a mobile-number fragment, an
 * email fragment or a set-password fragment through setFragment. initData picks the first screen
 * from the ForgetPasswordRouting extra and passes the ForgetPasswordValue extra to the fragment it
 * creates. curFragmentView records the screen last shown. It is saved with the instance state and
 * restored by showing that screen again.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.fragment.ForgetPasswordByEmailFragment;
import com.zalvano.suzaoimforandroid.ui.fragment.ForgetPasswordByMobileFragment;
import com.zalvano.suzaoimforandroid.ui.fragment.ForgetPasswordStep2Fragement;

public class ForgetPasswordStep1Activity extends BaseActivity {

    FrameLayout flForgetpassword;

    /**
     * Each fragment is created on first use and then kept, so returning to a screen reuses the
     * same instance with the argument value it got when first created.
     */
    ForgetPasswordByMobileFragment mobileFragment;
    ForgetPasswordByEmailFragment emailFragment;
    ForgetPasswordStep2Fragement mobileStep2Fragment;
    ImageView ivToolbarNavigation;

    /**
     * Starts at FORGETPASSWORD_MOBILE_STEP1, which is the value saved if no screen was ever set.
     */
    private int curFragmentView = 1;

    /**
     * Screen ids accepted by setFragment and kept in curFragmentView. Any other value commits an
     * empty transaction.
     */
    public final static int FORGETPASSWORD_MOBILE_STEP1 = 1;
    public final static int FORGETPASSWORD_MOBILE_STEP2 = 2;
    public final static int FORGETPASSWORD_MOBILE_EMAIL = 3;

    private String forgetPasswordMobileValue = "";
    private String forgetPasswordEmailValue = "";
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget_password_step1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The current screen id goes into the same bundle that onRestoreInstanceState receives
        // later.
        outState.putInt("ForgetPasswordFragmentView", curFragmentView);
        super.onSaveInstanceState(outState);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // getInt yields 0 if the key is absent, and 0 matches no case in setFragment.
        curFragmentView = savedInstanceState.getInt("ForgetPasswordFragmentView");
        setFragment(curFragmentView);
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override protected BasePresenter createPresenter() {
        return null;
    }

    @Override public void initView() {
        super.initView();
    }

    @Override public void initListener() {
        super.initListener();

    }

    @Override public void initData() {
        super.initData();

        String method = getIntent().getStringExtra("ForgetPasswordRouting");
        // Only the exact value "Mobile" selects the phone flow. Any other value, or a missing
        // extra, falls through to the email flow.
        if("Mobile".equals(method)){
            forgetPasswordMobileValue =  getIntent().getStringExtra("ForgetPasswordValue");
            setFragment(FORGETPASSWORD_MOBILE_STEP1);
        }else {
            forgetPasswordEmailValue =  getIntent().getStringExtra("ForgetPasswordValue");
            setFragment(FORGETPASSWORD_MOBILE_EMAIL);
        }

    }


    public void setFragment(int view) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Each case sets the toolbar title, creates its fragment if needed, and replaces the
        // container's content with it.
        switch (view) {
            case FORGETPASSWORD_MOBILE_STEP1:
                setToolbarTitle("找回密码");

                if (mobileFragment == null) {
                    mobileFragment = ForgetPasswordByMobileFragment.newInstance(forgetPasswordMobileValue);
                }

                transaction.replace(R.id.fl_forgetpassword, mobileFragment);

                break;

            case FORGETPASSWORD_MOBILE_STEP2:
                setToolbarTitle("设置密码");

                if (mobileStep2Fragment == null) {
                    mobileStep2Fragment = ForgetPasswordStep2Fragement.newInstance();
                }

                transaction.replace(R.id.fl_forgetpassword, mobileStep2Fragment);
                break;

            case FORGETPASSWORD_MOBILE_EMAIL:
                setToolbarTitle("找回密码");
                if (emailFragment == null) {
                    emailFragment = ForgetPasswordByEmailFragment.newInstance(forgetPasswordEmailValue);
                }

                transaction.replace(R.id.fl_forgetpassword, emailFragment);
                break;

        }

        // commit only schedules the transaction. curFragmentView is updated even when view matched
        // no case.
        transaction.commit();
        curFragmentView = view;
    }
}
