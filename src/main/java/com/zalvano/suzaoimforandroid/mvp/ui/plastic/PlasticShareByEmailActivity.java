/*
 * Lets the user email the details of a plastic record. The screen reads the record's type, id,
 * title and draft body from the launching intent, and fills the sender field from the stored user
 * profile. It also turns the toolbar's right-hand label into a send button. Tapping send checks
 * that the recipient and body are not blank, strips one trailing comma from each address list, and
 * hands everything to MainPresenter. The presenter answers through handleMessage, and the loading
 * and toast callbacks are routed to the base activity.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Implements DefaultIView so MainPresenter can drive loading, toasts and result messages on this
 * screen.
 */
public class PlasticShareByEmailActivity extends BaseActivity<MainPresenter> implements DefaultIView {

    @BindView(R.id.toolbar_more_iv)
    ImageView toolbarMoreIv;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.tv_to_email)
    TextView tvToEmail;
    @BindView(R.id.et_to_email)
    EditText etToEmail;
    @BindView(R.id.tv_byemail)
    TextView tvByemail;
    @BindView(R.id.et_byemail)
    EditText etByemail;
    @BindView(R.id.tv_email_content)
    TextView tvEmailContent;
    @BindView(R.id.et_email_content)
    EditText etEmailContent;
    @BindView(R.id.toolbar_more_title)
    TextView toolbarMoreTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Filled from the intent in initData: type falls back to 0, and each string becomes null if
     * its extra is absent, since getStringExtra returns null for a missing key.
     */
    int type = 0;
    private String uuid = "";
    private String title = "";
    private String content = "";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout whose view ids PlasticShareByEmailActivity_ViewBinding resolves into the
        // @BindView fields above.
        return R.layout.activity_plastic_share_by_email;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("邮件分享");
        // Shows the toolbar's right-hand area as a text-only send button: the icon is hidden, and
        // the label is set and made visible.
        toolbar.setVisibility(View.VISIBLE);
        toolbarMore.setVisibility(View.VISIBLE);
        toolbarMoreIv.setVisibility(View.GONE);
        toolbarMoreTitle.setText("发送");
        toolbarMoreTitle.setVisibility(View.VISIBLE);

        type = getIntent().getIntExtra("Type", 0);
        uuid = getIntent().getStringExtra("Plastic_UUID");
        title = getIntent().getStringExtra("Plastic_Title");
        content = getIntent().getStringExtra("Email_Content");

        //read user info from local
        final MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // Prefills the sender field only when a stored profile exists and its email is non-empty;
        // otherwise the field keeps its layout state for the user to fill.
        UserInfoBean user = kv.decodeParcelable("SP_USER_DATA", UserInfoBean.class);
        if (user != null && !TextUtils.isEmpty(user.getEmail())) {
            etByemail.setText(user.getEmail());
        }

        // The draft body from the intent is only a starting point; what gets sent is whatever the
        // field holds at tap time.
        etEmailContent.setText(content);

        toolbarMoreTitle.setOnClickListener(view -> {
            // Blank checks use trimmed text, so input of only spaces counts as empty. The field's
            // hint doubles as the error toast, and the click is still tracked before returning.
            if ("".equals(etToEmail.getText().toString().trim())) {
                showMessage(etToEmail.getHint().toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if ("".equals(etEmailContent.getText().toString().trim())) {
                showMessage(etEmailContent.getHint().toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // drop a trailing comma from the address lists
            String tke = etToEmail.getText().toString().trim();
            String to_emails = tke.endsWith(",") ? tke.substring(0, tke.length() - 1) : tke;
            String bye = etByemail.getText().toString().trim();
            String by_emails = bye.endsWith(",") ? bye.substring(0, bye.length() - 1) : bye;
            // The trimmed body text is sent, so the user's edits replace the intent content; the
            // outcome comes back later through handleMessage.
            mPresenter.sharePlasticByEmail(Message.obtain(this), type, uuid, uuid, title, to_emails, by_emails, etEmailContent.getText().toString().trim());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    @Override
    public void showCLoading(String loadingMessage) {
        // Presenter-driven loading is shown and hidden through the base activity's own indicator.
        showBaseLoading(loadingMessage);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(PlasticShareByEmailActivity.this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only a message whose what is 503 is acted on, and it closes the screen; any other
        // message is ignored.
        switch (message.what) {
            case 503:
                finish();
                break;
        }
    }

}
