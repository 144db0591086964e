/*
 * Sends one plastic entry by email: the entry uuid and the prefilled body come from the intent,
 * and the sender field is filled from the stored login user. The toolbar send button checks the
 * recipient and body, shows a waiting dialog and calls sharePlasticByEmail on the io thread. A
 * status of 1 finishes the screen, while any other status or a failure keeps it open and shows a
 * toast.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.AutoFillEmailEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 发送分享邮件
 */

public class PlasticShareByEmailActivity extends BaseActivity {


  @BindView(R.id.btnToolbarSend)
  TextView btnToolbarSend;
  @BindView(R.id.et_to_email)
  AutoFillEmailEditText etToEmail;
  @BindView(R.id.et_byemail)
  AutoFillEmailEditText etByemail;
  @BindView(R.id.et_email_content)
  EditText etEmailContent;
  private String uuid = "";
  private String content = "";

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_plastic_sharebyemail;
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  public void init() {
    super.init();
    Intent intent = getIntent();
    // getStringExtra yields null for an absent extra, so uuid and content are null when the caller
    // omits them.
    uuid = intent.getStringExtra("Plastic_UUID");
    content = intent.getStringExtra("Email_Content");
  }

  @Override
  public void initView() {
    super.initView();
    setToolbarTitle("邮件分享");
    btnToolbarSend.setText("发送");
    btnToolbarSend.setVisibility(View.VISIBLE);
  }

  @Override
  public void initData() {
    super.initData();

    LoginUserInfoBean userInfoBean = RealmDb.getInstance().getCopyLoginUser();
    // The sender field is filled only when the stored user has a non-empty email; otherwise it
    // keeps its empty state and hint.
    if (!"".equals(userInfoBean.getEmail())) {
      etByemail.setText(userInfoBean.getEmail());
    }

    etEmailContent.setText(content);
  }

  @Override
  public void initListener() {
    super.initListener();
    btnToolbarSend.setOnClickListener(view -> {
      // A blank recipient or body stops the send and shows that field's hint as the toast; the
      // sender field is not checked.
      if ("".equals(etToEmail.getText().toString().trim())) {
        UIUtils.showToast(etToEmail.getHint().toString());
        return;
      } else if ("".equals(etEmailContent.getText().toString().trim())) {
        UIUtils.showToast(etEmailContent.getHint().toString());
        return;
      }
      showWaitingDialog();
      // All three text fields are trimmed before they are sent.
      ApiRetrofit.getInstance()
          .sharePlasticByEmail(uuid, etToEmail.getText().toString().trim(),
              etByemail.getText().toString().trim(), etEmailContent.getText().toString().trim())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(resp -> {
            hideWaitingDialog();
            if (resp.getStatus() == 1) {
              UIUtils.showToast("发送成功");
              finish();
            } else {
              // Shows the first server error trimmed, or a fixed fallback message when the errors
              // array is empty.
              UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0].trim() : "未知错误");
            }
          }, throwable -> {
            // On a network or parse failure the dialog is closed and the screen stays open so the
            // user can retry.
            hideWaitingDialog();
            UIUtils.showToast("发送失败");
          });
    });
  }
}
