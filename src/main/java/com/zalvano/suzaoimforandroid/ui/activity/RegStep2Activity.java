/*
 * Collects the second step of a phone registration: company, surname, given name, a form of
 * address picked from a dialog, email, and a password entered twice. The phone number arrives from
 * the previous screen in the RegMobile extra during init and is only passed on after a successful
 * request. Leaving the email field starts a background check whose result drives the tip text
 * under it. The submit button validates the passwords locally before calling regUserByPhone on the
 * API. A successful reply opens RegSuccessfulActivity with the phone and password; failed calls go
 * through onApiExceptionError, which may end the session and return to login.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.activity.login.NewLoginActivity;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.api.converter.ApiException;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.ui.adapter.DialogListViewAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.RegStepPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IRegStep2View;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * Acts as both the screen and its IRegStep2View, so the RegStepPresenter built in createPresenter
 * receives this activity as its view.
 */
public class RegStep2Activity extends BaseActivity<IRegStep2View, RegStepPresenter> implements IRegStep2View {

    /**
     * These fields are filled by RegStep2Activity_ViewBinding from the layout named in
     * provideContentViewId, and are set back to null by its unbind.
     */
    @BindView(R.id.et_reg_companyname)
    EditText etRegCompanyname;
    @BindView(R.id.et_reg_surname)
    EditText etRegSurname;
    @BindView(R.id.et_reg_name)
    EditText etRegName;
    @BindView(R.id.tv_reg_appellation)
    TextView tvRegAppellation;
    @BindView(R.id.et_reg_email)
    EditText etRegEmail;
    @BindView(R.id.et_reg_password)
    EditText etRegPassword;
    @BindView(R.id.et_reg_confirm_password)
    EditText etRegConfirmPassword;
    @BindView(R.id.btn_reg_submit)
    Button btnRegSubmit;
    @BindView(R.id.tv_reg_email_tips)
    TextView tvRegEmailTips;

    /**
     * Created on the first tap of the appellation field and reused for every later tap, so the
     * list and its adapter are built only once.
     */
    private CustomDialog sexDialog;
    /**
     * True when the last email check reported the address as already registered; it is reset to
     * false when the field is left empty.
     */
    private boolean isEmailReg = false;
    /**
     * Replaced in init by the RegMobile extra, which is null if the starting intent did not carry
     * it; it is forwarded unchanged to the success screen.
     */
    private String regMobile = "";

    @Override
    protected RegStepPresenter createPresenter() {
        return new RegStepPresenter(this);
    }

    @Override
    public void init() {
        super.init();
        regMobile = getIntent().getStringExtra("RegMobile");
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("填写用户信息");

    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initListener() {
        super.initListener();
        tvRegAppellation.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog view, its title and its list are built only while sexDialog is still
                // null.
                if (sexDialog == null) {
                    final View view = View.inflate(RegStep2Activity.this, R.layout.view_dialog_listview, null);
                    TextView popUpTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
                    popUpTitle.setText("您的称呼");

                    ListView lv = (ListView) view.findViewById(R.id.lv_dialog_listview);
                    lv.setAdapter(new DialogListViewAdapter(RegStep2Activity.this, UIUtils.getStringArr(R.array.popup_view_gender)));
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View iew, int position, long id) {
                            // The listener is registered before sexDialog is assigned below, so
                            // the null check covers that window.
                            if (sexDialog != null) {
                                sexDialog.dismiss();
                            }
                            // Rereads the same string array and shows the trimmed entry at the
                            // clicked position, e.g. position 1 shows the second configured form
                            // of address. This text later decides the gender code sent on submit.
                            tvRegAppellation.setText(UIUtils.getStringArr(R.array.popup_view_gender)[position].trim());
                        }
                    });
                    sexDialog = new CustomDialog(RegStep2Activity.this, view, R.style.MyDialog);
                }
                sexDialog.show();
            }
        });
        etRegEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reacts only when focus leaves the field, so typing does not fire requests.
                if (!hasFocus) {
                    if (!ToolUtils.isEmpty(etRegEmail.getText().toString())) {
                        // Sends the trimmed address on an IO thread and handles the reply on the
                        // main thread, because the callback updates views. A request error goes to
                        // onApiExceptionError.
                        ApiRetrofit.getInstance().checkRegEmail(etRegEmail.getText().toString().trim())
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(body -> {
                            try {
                                // The raw body is read as text and lower-cased before the
                                // comparison, so "TRUE" or "True" also count as already registered
                                // and show the red tip.
                                String result = body.string();
                                if ("true".equals(result.toLowerCase())) {
                                    isEmailReg = true;
                                    tvRegEmailTips.setText(UIUtils.getString(R.string.input_reg_email_tip));
                                    tvRegEmailTips.setTextColor(getResources().getColor(R.color.red));
                                } else {
                                    isEmailReg = false;
                                    // Any other reply, including an empty body, clears the tip.
                                    tvRegEmailTips.setText("");
                                }
                            } catch (IOException e) {
                                // If the body cannot be read, the failure is only printed; the
                                // flag and the tip keep their previous values.
                                e.printStackTrace();
                            }
                        }, RegStep2Activity.this::onApiExceptionError);
                    } else {
                        // Empty field: clears any earlier registered result and restores the
                        // neutral gray hint.
                        if (isEmailReg) {
                            isEmailReg = false;
                        }
                        tvRegEmailTips.setText(UIUtils.getString(R.string.input_email_tip));
                        tvRegEmailTips.setTextColor(getResources().getColor(R.color.gray66));
                    }
                }
            }
        });
        btnRegSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                regUserByPhone();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        UIUtils.showToast(msg);
    }

    /**
     * Reads every field as typed but validates only the two password fields; company, names,
     * appellation and email are sent as they are.
     */
    private void regUserByPhone() {
        String strCompany = etRegCompanyname.getText().toString();
        String strSurname = etRegSurname.getText().toString();
        String strName = etRegName.getText().toString();
        String strAppellation = tvRegAppellation.getText().toString();
        String strEmail = etRegEmail.getText().toString();
        String strPassword = etRegPassword.getText().toString();
        String strConfirmPassword = etRegConfirmPassword.getText().toString();

        // Empty checks come first, so a blank field gets its own prompt instead of the length
        // message.
        if (ToolUtils.isEmpty(strPassword)) {
            UIUtils.showToast("请输入您的密码");
            return;
        }
        if (ToolUtils.isEmpty(strConfirmPassword)) {
            UIUtils.showToast("请您再输入一次密码");
            return;
        }

        // Each entry needs at least 8 characters, e.g. "Abc1234" with 7 fails here before
        // check3PwdMatches is ever called.
        if (strPassword.length() < 8) {
            UIUtils.showToast("密码至少8位数且同时包含大写字母、小写字母、数字");
            return;
        }
        if (strConfirmPassword.length() < 8) {
            UIUtils.showToast("密码至少8位数且同时包含大写字母、小写字母、数字");
            return;
        }
        // check3PwdMatches is applied to both entries, and a false result shows the same rule
        // message as the length check.
        if (!UIUtils.check3PwdMatches(strPassword)) {
            UIUtils.showToast("密码至少8位数且同时包含大写字母、小写字母、数字");
            return;
        }
        if (!UIUtils.check3PwdMatches(strConfirmPassword)) {
            UIUtils.showToast("密码至少8位数且同时包含大写字母、小写字母、数字");
            return;
        }

        // Compared only after both entries passed the rules, with exact case-sensitive equality.
        if (!strPassword.equals(strConfirmPassword)) {
            UIUtils.showToast("两次输入的密码不一致");
            return;
        }

        // The waiting dialog is hidden again either in the success callback or in
        // onApiExceptionError.
        showWaitingDialog();
        // The appellation is reduced to a code: exactly "女" becomes "0", and anything else,
        // including an untouched field, becomes "1". Both password entries are sent.
        ApiRetrofit.getInstance().regUserByPhone(strEmail, strSurname, strName, "女".equals(strAppellation) ? "0" : "1", strCompany, strPassword, strConfirmPassword)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            hideWaitingDialog();
            // Status 0 means rejection: the first server error is shown, or a fallback text when
            // the list is empty, and the user stays on the form.
            if (resp.getStatus() == 0) {
                showToast(resp.getErrors().size() > 0 ? resp.getErrors().get(0) : "错误的信息");
            } else {
                // Any other status counts as success. RegType "Mobile" makes RegSuccessfulActivity
                // read RegMobile and RegPwd so it can log in with them.
                Intent intent = new Intent(RegStep2Activity.this, RegSuccessfulActivity.class);
                intent.putExtra("RegType", "Mobile");
                intent.putExtra("RegMobile", regMobile);
                intent.putExtra("RegPwd", strPassword);
                jumpToActivity(intent);
                // Finishing removes the form from the back stack, so leaving the next screen does
                // not return here.
                finish();
            }
        }, this::onApiExceptionError);

    }

    /**
     * Shared error path for both requests on this screen. It hides both dialogs first, so none
     * stays visible after a failure.
     */
    @Override
    public void onApiExceptionError(Throwable pThrowable) {
        hideWaitingDialog();
        hideSuccessDialog();
        if (pThrowable instanceof ApiException) {
            ApiException apiException = (ApiException) pThrowable;
            // Error code 2 ends the session: the stored token and user id are removed from
            // login_user_data, BaseApp.exit is called, and the login screen replaces the whole
            // task.
            if (apiException.getmErrorCode() == 2) {
                UIUtils.showToast(pThrowable.getMessage());
                SharedPreferences.Editor editor_2 = getSharedPreferences("login_user_data", MODE_PRIVATE).edit();
                editor_2.remove("p7uxzp5cKHPEmFXb");//setToken
                editor_2.remove("login_user_id");
                editor_2.apply();
                LogUtils.d("BasePresenter", " IOSocket  close,MQ close ");
                BaseApp.exit();
                jumpToActivityAndClearTask(NewLoginActivity.class);
            } else if (apiException.getmErrorCode() == 4) {
                // Code 4 and every other ApiException code are handled alike: the server message
                // is logged and shown.
                LogUtils.e(pThrowable.getMessage());
                UIUtils.showToast(pThrowable.getMessage());
            } else {
                LogUtils.e(pThrowable.getMessage());
                UIUtils.showToast(pThrowable.getMessage());
            }
        } else {
            // Anything that is not an ApiException, such as a transport failure, shows a generic
            // retry message instead of the raw text.
            LogUtils.e(pThrowable.getMessage());
            UIUtils.showToast("网络请求异常，请重试！");
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reg_step2;
    }
}
