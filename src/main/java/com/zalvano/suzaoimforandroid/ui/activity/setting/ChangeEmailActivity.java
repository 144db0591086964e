/*
 * Changes the logged-in user's email in two server calls, started by the submit button. After a
 * non-empty check and a waiting dialog, a delayed task asks the server whether the trimmed address
 * is already registered. A response body of "true" stops with a toast; any other body sends the
 * change request. When that request succeeds, the locally stored login user is updated with the
 * new address and the screen closes. Every path that ends the flow hides the waiting dialog, and
 * failures go to onApiExceptionError.
 */
package com.zalvano.suzaoimforandroid.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.AutoFillEmailEditText;
import com.qiniu.android.utils.StringUtils;

public class ChangeEmailActivity extends BaseActivity {
    @BindView(R.id.btnToolbarSend)
    TextView btnToolbarSend;
    @BindView(R.id.et_new_email)
    AutoFillEmailEditText etNewEmail;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(UIUtils.getString(R.string.change_email));
        // The toolbar send button gets a label but stays hidden; the submit button is the only
        // trigger.
        btnToolbarSend.setText("完成");
        btnToolbarSend.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // An empty field shows its own hint as the toast and sends nothing. The check uses
                // trimmed text, like the requests below.
                if (StringUtils.isNullOrEmpty(etNewEmail.getText().toString().trim())) {
                    UIUtils.showToast(etNewEmail.getHint().toString());
                    return;
                }
                // The dialog opened here must be hidden on every exit path below; each branch and
                // error callback calls hideWaitingDialog.
                showWaitingDialog();
                // The requests begin 200 ms later, not directly in the click handler.
                UIUtils.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read when the task runs, not when the click happens, so
                        // text changed during the delay is what gets checked.
                        ApiRetrofit.getInstance().checkRegEmail(etNewEmail.getText().toString().trim())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(responseBody -> {
                                    try {
                                        // Reading the body can throw IOException, caught below.
                                        // The comparison ignores case, so "TRUE" also counts as
                                        // registered. Any other body, an empty one included, falls
                                        // through to the change request.
                                        if ("true".equals(responseBody.string().toLowerCase())) {
                                            // The dialog is hidden only on this branch; the else
                                            // branch leaves it showing until the second request
                                            // finishes.
                                            hideWaitingDialog();
                                            UIUtils.showToast("此邮箱已注册账号");
                                        } else {
                                            // The field is trimmed and read a second time, so this
                                            // request and the registration check send the same
                                            // address only if the text did not change between
                                            // them.
                                            ApiRetrofit.getInstance().changePersonalEmail(etNewEmail.getText().toString().trim())
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(apiPostResp -> {
                                                        hideWaitingDialog();
                                                        // Status 1 counts as success; any other value shows
                                                        // an error toast.
                                                        if (apiPostResp.getStatus() == 1) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    UIUtils.showToast("修改成功", 1);
                                                                    // Loads the login user whose id is stored under
                                                                    // "login_user_id" and takes an unmanaged copy with
                                                                    // copyFromRealm, so its setter can be called outside
                                                                    // a Realm write transaction; saveOrUpdate then
                                                                    // writes the change back.
                                                                    LoginUserInfoBean loginUserInfoBean = RealmDb.getInstance().getRealmInstance().copyFromRealm(RealmDb.getInstance().findLoginUser(SharedPreferencesUtils.getInt("login_user_id")));
                                                                    loginUserInfoBean.setEmail(etNewEmail.getText().toString().trim());
                                                                    RealmDb.getInstance().saveOrUpdate(loginUserInfoBean);
                                                                    // The field is cleared before finish, so the
                                                                    // activity closes with an empty input.
                                                                    etNewEmail.setText("");
                                                                    finish();
                                                                }
                                                            });
                                                        } else {
                                                            // Shows the first server error, trimmed; an empty
                                                            // errors array falls back to a fixed message instead
                                                            // of indexing past the end.
                                                            UIUtils.showToast(apiPostResp.getErrors().length > 0 ? apiPostResp.getErrors()[0].trim() : "未知错误");
                                                        }
                                                    }, throwable -> {
                                                        hideWaitingDialog();
                                                        onApiExceptionError(throwable);
                                                    });
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        hideWaitingDialog();
                                        onApiExceptionError(e);
                                    }
                                }, throwable -> {
                                    hideWaitingDialog();
                                    onApiExceptionError(throwable);
                                });
                    }
                }, 200);
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_email;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the requests are made directly from the click listener.
        return null;
    }
}
