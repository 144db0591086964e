/*
 * Handles sign-up by email. The user picks a form of address from a dialog, the email is checked
 * for prior registration when its field loses focus, and submit validates the form before posting
 * it. The focus check writes isEmailReg, which submit reads to block already-registered addresses,
 * so the result depends on the last check that finished. A successful registration opens
 * RegSuccessfulActivity with the email and password and closes this screen. regDisposable holds
 * the pending request so onDestroy can dispose it.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import com.zalvano.suzaoimforandroid.mvp.ui.login.RegSuccessfulActivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.ui.adapter.DialogListViewAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.EmailRegPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IEmailRegView;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * 邮箱注册界面
 */
public class EmailRegActivity extends BaseActivity<IEmailRegView, EmailRegPresenter> implements IEmailRegView {


    EditText etRegEmail;
    TextView tvRegEmailTips;
    EditText etRegSurname;
    EditText etRegName;
    TextView tvRegAppellation;
    EditText etRegCompanyname;
    EditText etRegPassword;
    EditText etRegConfirmPassword;
    Button btnRegSubmit;


    private CustomDialog sexDialog;
    /**
     * True only while the last completed server check reported the address as already registered.
     */
    private boolean isEmailReg = false;

    private Disposable regDisposable;

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy keeps a late response from touching views or starting
        // an activity from a finished screen.
        if (regDisposable != null) {
            regDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected EmailRegPresenter createPresenter() {
        // No presenter is created; the registration call is made directly in the submit listener.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_email_reg;
    }


    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("新用户注册");
    }

    @Override
    public void initListener() {
        super.initListener();
        tvRegAppellation.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is built on the first tap and reused afterwards, so its list is
                // inflated once.
                if (sexDialog == null) {
                    View dialogView = View.inflate(EmailRegActivity.this, R.layout.view_dialog_listview, null);
                    TextView title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
                    title.setText("您的称呼");

                    ListView dialogListView = (ListView) dialogView.findViewById(R.id.lv_dialog_listview);
                    String[] items = UIUtils.getStringArr(R.array.popup_view_gender);
                    dialogListView.setAdapter(new DialogListViewAdapter(EmailRegActivity.this, items));
                    //事件
                    dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (sexDialog != null) {
                                sexDialog.dismiss();
                            }
                            // The chosen row's text is read again from the same string array by
                            // position and trimmed. Submit later compares it with 女.
                            tvRegAppellation.setText(UIUtils.getStringArr(R.array.popup_view_gender)[position].trim());
                        }
                    });
                    //自定义对话框
                    sexDialog = new CustomDialog(EmailRegActivity.this, dialogView, R.style.MyDialog);
                }
                sexDialog.show();
            }
        });
        // 检测email重复
        etRegEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // email check
                if (!hasFocus) {
                    // A check runs only when focus leaves the field. An empty field resets the
                    // flag and shows the gray hint instead of calling the server.
                    if (!ToolUtils.isEmpty(etRegEmail.getText().toString())) {
                        // API 验证email重复
                        ApiRetrofit.getInstance().checkRegEmail(etRegEmail.getText().toString().trim()).
                                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                                subscribe(value -> {
                                    try {
                                        // The server answers with a bare body: "true" in any
                                        // letter case means the address is taken, and anything
                                        // else clears the tip.
                                        if ("true".equals(value.string().toLowerCase())) {
                                            isEmailReg = true;
                                            tvRegEmailTips.setText(UIUtils.getString(R.string.input_reg_email_tip));
                                            tvRegEmailTips.setTextColor(getResources().getColor(R.color.red));
                                        } else {
                                            isEmailReg = false;
                                            tvRegEmailTips.setText("");
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }, Throwable::printStackTrace);
                    } else {
                        if (isEmailReg) {
                            isEmailReg = false;
                        }
                        tvRegEmailTips.setText(UIUtils.getString(R.string.input_email_tip));
                        tvRegEmailTips.setTextColor(getResources().getColor(R.color.gray66));
                    }
                }
            }
        });
        // 提交注册
        btnRegSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The email sent at submit is taken untrimmed, while the duplicate check above
                // trimmed it. Company name has no check and may be empty.
                final String companyName = etRegCompanyname.getText().toString();
                final String surname = etRegSurname.getText().toString();
                final String name = etRegName.getText().toString();
                final String title = tvRegAppellation.getText().toString();
                final String email = etRegEmail.getText().toString();
                final String password = etRegPassword.getText().toString();
                final String passwordConfirm = etRegConfirmPassword.getText().toString();

                // Checks run in a fixed order, and the first failure shows a toast and stops, so
                // each tap reports only one problem.
                if (ToolUtils.isEmpty(surname)) {
                    UIUtils.showToast("请输入您的姓");
                    return;
                }
                if (ToolUtils.isEmpty(name)) {
                    UIUtils.showToast("请输入您的名字");
                    return;
                }
                if (ToolUtils.isEmpty(email)) {
                    UIUtils.showToast("请输入您的邮箱");
                    return;
                }
                if (isEmailReg) {
                    UIUtils.showToast(UIUtils.getString(R.string.input_reg_email_tip));
                    return;
                }

                if (ToolUtils.isEmpty(password)) {
                    UIUtils.showToast("请输入您的密码");
                    return;
                }
                if (ToolUtils.isEmpty(passwordConfirm)) {
                    UIUtils.showToast("请您再输入一次密码");
                    return;
                }
                // Both entries must be 6 to 18 characters long. A 5-character password such as
                // abc12 fails here even when both match, and 19 characters fail too.
                if ((password.length() < 6 || password.length() > 18) || (passwordConfirm.length() < 6 || passwordConfirm.length() > 18)) {
                    UIUtils.showToast("密码范围在6-18个字符间，区分大小写");
                    return;
                }
                if (!password.equals(passwordConfirm)) {
                    UIUtils.showToast("两次输入的密码不一致");
                    return;
                }
                // The waiting dialog is hidden in the success callback; the error path goes to
                // onApiExceptionError.
                showWaitingDialog();
                // 参数: email、surname、name、title、companyName、password、password_confirmation
                regDisposable = ApiRetrofit.getInstance().regUserByEmail_zh(email, surname, name, "女".equals(title) ? "0" : "1", companyName, password, passwordConfirm).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(resp -> {
                            hideWaitingDialog();
                            // reg fail
                            if (resp.getStatus() == 0) {
                                // Status 0 means the server rejected the request. The first server
                                // error is shown, or a fallback message when the list is empty.
                                showToast(resp.getErrors().size() > 0 ? resp.getErrors().get(0) : "错误的信息"); // errors
                            } else {
                                // Email and password go to the success screen, and finish removes
                                // the form from the back stack.
                                Intent intent = new Intent(EmailRegActivity.this, RegSuccessfulActivity.class);
                                intent.putExtra("RegType", "Email");
                                intent.putExtra("RegEmail", email);
                                intent.putExtra("RegPwd", password);
                                jumpToActivity(intent); // 跳转到注册成功页面
                                finish();
                            }
                        }, e -> onApiExceptionError(e));
            }
        });
    }
}
