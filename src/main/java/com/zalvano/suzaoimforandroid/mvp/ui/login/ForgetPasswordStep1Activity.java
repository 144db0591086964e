/*
 * Hosts the password-recovery screens in the single FrameLayout fl_forgetpassword and swaps
 * fragments in it by step number. initData reads the launching intent's "ForgetPasswordRouting"
 * and "ForgetPasswordValue" extras, keeps the value in the mobile or email field, and then calls
 * setFragment. setFragment builds each step's fragment once, puts it in the container, sets the
 * title and records the step in curFragmentView. onSaveInstanceState writes that step to the
 * Bundle and onRestoreInstanceState passes it back to setFragment. The value field must be filled
 * before setFragment first builds a fragment, because newInstance receives the value only when the
 * fragment is created.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class ForgetPasswordStep1Activity extends BaseActivity<MainPresenter> implements IView {
    @BindView(R.id.toolbar_back)
    RelativeLayout ivToolbarNavigation;
    @BindView(R.id.fl_forgetpassword)
    FrameLayout flForgetpassword;
    /**
     * Step number that setFragment last committed. It is saved across activity recreation, and it
     * is set even when the step is not one of the three known ones.
     */
    private int curFragmentView = FORGETPASSWORD_MOBILE_STEP1; //区分当前显示的fragment
    ForgetPasswordByMobileFragment mobileFragment;
    ForgetPasswordStep2Fragement mobileStep2Fragment;
    ForgetPasswordByEmailFragment emailFragment;
    /**
     * Step ids that setFragment accepts. initData only ever picks 1 or 3, so step 2 appears only
     * when something calls setFragment(2).
     */
    public final static int FORGETPASSWORD_MOBILE_STEP1 = 1;
    public final static int FORGETPASSWORD_MOBILE_STEP2 = 2;
    public final static int FORGETPASSWORD_MOBILE_EMAIL = 3;
    private String forgetPasswordMobileValue = "";
    private String forgetPasswordEmailValue = "";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in onRestoreInstanceState.
        outState.putInt("ForgetPasswordFragmentView",curFragmentView);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Shows the saved step again. If the key is missing, getInt returns 0, which falls to the
        // default branch: an empty transaction is committed and curFragmentView becomes 0.
        setFragment(savedInstanceState.getInt("ForgetPasswordFragmentView"));
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override

    public void initData(@Nullable Bundle savedInstanceState) {
        String fpMethod = getIntent().getStringExtra("ForgetPasswordRouting");
        // Only the exact string "Mobile" picks the phone route. Any other value, including a
        // missing extra (null), takes the email branch.
        if("Mobile".equals(fpMethod)){
            forgetPasswordMobileValue = getIntent().getStringExtra("ForgetPasswordValue");
            setFragment(FORGETPASSWORD_MOBILE_STEP1);
        }else {
            forgetPasswordEmailValue = getIntent().getStringExtra("ForgetPasswordValue");
            setFragment(FORGETPASSWORD_MOBILE_EMAIL);
        }
    }


    /**
     * Each known index reuses its cached fragment after the first call. Returning to a step
     * therefore shows the same instance, still holding the value it was created with. An unknown
     * index commits an empty transaction.
     */
    public void setFragment(int index){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case FORGETPASSWORD_MOBILE_STEP1:
                setTitle("找回密码");
                if (mobileFragment == null) {
                    mobileFragment = ForgetPasswordByMobileFragment.newInstance(forgetPasswordMobileValue);
                }
                transaction.replace(R.id.fl_forgetpassword, mobileFragment);
                break;
            case FORGETPASSWORD_MOBILE_STEP2:
                setTitle("设置密码");
                if (mobileStep2Fragment == null) {
                    mobileStep2Fragment = ForgetPasswordStep2Fragement.newInstance();
                }
                transaction.replace(R.id.fl_forgetpassword, mobileStep2Fragment);
                break;
            case FORGETPASSWORD_MOBILE_EMAIL:
                setTitle("找回密码");
                if (emailFragment == null){
                    emailFragment = ForgetPasswordByEmailFragment.newInstance(forgetPasswordEmailValue);
                }
                transaction.replace(R.id.fl_forgetpassword, emailFragment);
                break;
               default:
                   break;
        }
        // commit() is applied asynchronously, and the framework throws IllegalStateException if it
        // runs after the state has been saved.
        transaction.commit();
        curFragmentView = index;
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_forget_password_step1;
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message message) {

    }

}
