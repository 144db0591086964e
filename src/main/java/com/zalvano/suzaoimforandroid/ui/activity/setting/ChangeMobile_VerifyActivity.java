/*
 * Screen that verifies the user's current phone number before it can be changed. It shows the
 * stored login number masked, loads an image captcha into the image view, sends an SMS code to
 * that number once the user has typed the captcha, and passes the typed SMS code to the presenter
 * to check. The presenter is built with this activity as its IChangeMobileView, and the getters at
 * the end give it the bound widgets. Presenter calls therefore only work once the view fields are
 * bound.
 */
package com.zalvano.suzaoimforandroid.ui.activity.setting;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.ChangeMobilePresenter;
import com.zalvano.suzaoimforandroid.ui.view.IChangeMobileView;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;

public class ChangeMobile_VerifyActivity extends BaseActivity<IChangeMobileView, ChangeMobilePresenter> implements IChangeMobileView {

    @BindView(R.id.btnToolbarSend)
    TextView btnToolbarSend;//下一步
    @BindView(R.id.tv_mobile)
    TextView tvMobile;//原手机
    @BindView(R.id.et_verifycode)
    EditText etVerifycode;//图片验证码
    @BindView(R.id.et_mobile_verifycode)
    EditText etMobileVerifycode;//短信验证码
    @BindView(R.id.btn_mobile_verifycode)
    Button btnMobileVerifycode;//发送到手机按钮
    @BindView(R.id.iv_verifycode)
    ImageView ivVerifycode;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Trimmed login number, set in initData and reused as the SMS target when the send button is
     * tapped.
     */
    private String mobile;

    @Override
    protected ChangeMobilePresenter createPresenter() {
        // The presenter receives this activity as its view, which gives it access to the widget
        // getters below.
        return new ChangeMobilePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("验证原手机");
        btnToolbarSend.setText("下一步");
        // The toolbar action stays hidden, so verification starts only from the in-page next
        // button.
        btnToolbarSend.setVisibility(View.GONE);

        // The saved placeholder replaces the hint only when it is non-empty; otherwise the
        // layout's own hint stays.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getString("captcha_placeholder"))) {
            etVerifycode.setHint(SharedPreferencesUtils.getString("captcha_placeholder"));
        }
        // The first image captcha is requested on a task posted 200 ms later, not inline during
        // initView.
        UIUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                mPresenter.getImageCaptcha(ivVerifycode);
            }
        }, 200);

        // The SMS button starts out with a red background and white text.
        btnMobileVerifycode.setBackground(getResources().getDrawable(R.color.red));
        btnMobileVerifycode.setTextColor(UIUtils.getColor(R.color.white));
    }

    @Override
    public void initData() {
        super.initData();

        mobile = RealmDb.getInstance().getCopyLoginUser().getCellphone().trim();
        // Masks the middle digits. For 13812345678, substring(0,3) gives "138", then "****", then
        // substring(7) gives "5678", so the result is 138****5678 followed by a grey HTML hint.
        // This relies on the number having at least seven characters.
        tvMobile.setText(Html.fromHtml("原来手机：" + mobile.substring(0, 3) + "****" + mobile.substring(7) + "<font color='#999999'>（通过手机验证身份）</font>"));
    }

    @Override
    public void initListener() {
        super.initListener();
        //下一步，验证手机
        btnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Only the SMS code is sent for checking; the image captcha is not part of this
                // call.
                mPresenter.checkPersonalVerifyPhone(etMobileVerifycode.getText().toString());
            }
        });
        // Tapping the captcha image reloads it, again after a 200 ms delay.
        ivVerifycode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UIUtils.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getImageCaptcha(ivVerifycode);
                    }
                }, 200);
            }
        });
        btnMobileVerifycode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The SMS code goes to the stored number, along with the trimmed image captcha
                // text.
                mPresenter.getMobileCaptcha(mobile, etVerifycode.getText().toString().trim());
            }
        });
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_mobile_verify;
    }

    /**
     * These getters expose the bound widgets through IChangeMobileView.
     */
    @Override
    public EditText getEtVerifycode() {
        return etVerifycode;
    }

    @Override
    public EditText getEtMobileVerifycode() {
        return etMobileVerifycode;
    }

    @Override
    public Button getBtnMobileVerifycode() {
        return btnMobileVerifycode;
    }

    @Override
    public ImageView getIvVerifycode() {
        return ivVerifycode;
    }

    @Override
    public void checkMobileTip(String tip) {

    }
}
