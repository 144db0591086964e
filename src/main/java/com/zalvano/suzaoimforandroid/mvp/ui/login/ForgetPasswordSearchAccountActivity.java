/*
 * Finds accounts by company name, then hands one back to the caller. Submit sends the trimmed text
 * to CommonService.forgetAccountByEnterprise on the io scheduler and handles the reply on the main
 * thread, with a loading dialog shown from subscribe until finish. A single account returns at
 * once as the "Account" extra with RESULT_OK. Several accounts open a picker, and an empty or null
 * list shows a message. The request does not go through LoginPresenter, so handleMessage does
 * nothing.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.api.service.CommonService;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class ForgetPasswordSearchAccountActivity extends BaseActivity<LoginPresenter> implements DefaultIView {


    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("找回账号");
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Nothing is sent for empty input; the field's hint text is shown as the prompt
                // instead.
                if (TextUtils.isEmpty(etAccount.getText())) {
                    showMessage(etAccount.getHint().toString());
                    return;
                }
                // Calls the Retrofit service directly rather than through the presenter, so the
                // result is handled here and not in handleMessage.
                ArtUtils.obtainAppComponentFromContext(ForgetPasswordSearchAccountActivity.this)
                        .repositoryManager()
                        .createRetrofitService(CommonService.class)
                        .forgetAccountByEnterprise(etAccount.getText().toString().trim())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> showBaseLoading("请求中..."))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> hideBaseLoading())
                        .subscribe(response -> {
                            // Only status 1 reads the data list; any other status shows the
                            // server's error text.
                            if (response.getStatus() == 1) {
                                List<String> data = response.getData();
                                if (data != null && data.size() > 0) {
                                    // With exactly one match, no choice is needed, so the activity
                                    // returns that account straight away.
                                    if (data.size() == 1) {
                                        Intent intent = new Intent();
                                        intent.putExtra("Account", data.get(0));
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ForgetPasswordSearchAccountActivity.this);
                                        builder.setTitle("为您找到多个账号");
                                        // The items array keeps the list order, so the tapped
                                        // index `which` maps back to the same entry in data.
                                        builder.setItems(data.toArray(new String[data.size()]), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent();
                                                intent.putExtra("Account", data.get(which));
                                                setResult(RESULT_OK, intent);
                                                finish();
                                                // The tap is reported to the analytics helper after
                                                // the result is set and finish is requested.
                                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                            }
                                        });
                                        builder.show();
                                    }
                                } else {
                                    showMessage("输入的公司名称与商家入驻时提供的营业执照不一致");
                                }
                            } else {
                                showMessage(response.getErrors());
                            }

                        }, e -> ResponseErrorListenerImpl.showError(mContext, e));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout resource used for this screen.
        return R.layout.activity_forget_password_search_account;
    }

    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * 显示Dialog Loading加载框
     */
    @Override
    public void showCLoading(String message) {

        showBaseLoading(message);
    }

    /**
     * 隐藏Dialog Loading加载框
     */
    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

    /**
     * 显示短暂的提示消息
     *
     * @param message 消息内容
     */
    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message message) {

    }
}
