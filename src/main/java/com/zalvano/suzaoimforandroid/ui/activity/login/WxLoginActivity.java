/*
 * Shows a login screen with a button that calls sendWxAuth, a switch to NewLoginActivity, and an
 * agreement checkbox whose label holds two tappable links that open the user agreement and privacy
 * policy in WebActivity. initView styles the status bar, builds the linked label and sets every
 * click handler. initData stores the launching intent's action, which the account-login handler
 * passes on. Tapping the login button while the box is unchecked opens a bottom sheet with the
 * same two links, and confirming it ticks the box before login continues. Back navigation falls
 * through to MainActivity when this is the only tracked activity.
 */
package com.zalvano.suzaoimforandroid.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.StatusBarUtil;

/**
 * 微信登录页面
 */
public class WxLoginActivity extends BaseActivity {

    /**
     * View fields filled in by WxLoginActivity_ViewBinding from layout ids and set back to null by
     * its unbind.
     */
    ImageView iv_back;
    RelativeLayout rlWxLogin;
    TextView tvWxLogin;
    RelativeLayout rlAccountLogin;
    TextView tvAccountLogin;
    CheckBox cbAgreement;
    TextView tvAgreement;
    TextView tvPrivacyPolicy;

    /**
     * Holds the action of the launching intent, stored by initData; it can be null when the intent
     * has no action, which TextUtils.isEmpty below treats as empty.
     */
    String actionStr = "";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_wx_login;
    }

    @Override
    public void initView() {
        super.initView();

        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, lets the window draw the status bar background and requests dark
            // status bar icons; StatusBarUtil is called on every version.
            Window window = getWindow();
            View decorView = window.getDecorView();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        iv_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // When no activities are tracked, or only this one, finishing alone would leave
                // nothing beneath, so MainActivity is started first; CLEAR_TOP removes anything
                // above an existing MainActivity in the task.
                if (BaseApp.activities == null || BaseApp.activities.size() <= 1) {
                    //回到首页
                    Intent intent = new Intent(WxLoginActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
            }
        });

        //跳转用户协议及隐私政策
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#D33935"));
        // Two color span objects are needed because one span instance can cover only one range of
        // a Spannable; setting the same object again would move it.
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#D33935"));
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The link ranges below come from searching this literal, so a rewording must keep both
        // phrases; a missing phrase gives index -1, and setSpan then throws.
        String privacyPolicyStr = "未注册过的手机验证后将自动创建示例物性表账号，登录即代表您已同意用户协议与隐私政策";
        builder.append(privacyPolicyStr);
        //获取协议指定字符串的位置
        int xy_start = builder.toString().indexOf("用户协议");
        // The end index is exclusive: start + 4 covers exactly the four characters of the phrase.
        int xy_end = xy_start + "用户协议".length();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WxLoginActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.vendor.example/page/agreementPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(intent);
            }
        };
        // SPAN_EXCLUSIVE_INCLUSIVE would only matter if text were inserted at a span's edge; the
        // label is never edited, so only the ranges count.
        builder.setSpan(clickableSpan, xy_start, xy_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //获取隐私政策指定字符串的位置
        int ys_start = builder.toString().lastIndexOf("隐私政策");
        // The start comes from lastIndexOf, so if the phrase occurred more than once, only its
        // last occurrence would be linked.
        int ys_end = ys_start + "隐私政策".length();
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WxLoginActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.vendor.example/page/privacyPolicyPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(intent);
            }
        };
        builder.setSpan(clickableSpan1, ys_start, ys_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.setSpan(colorSpan, xy_start, xy_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(colorSpan2, ys_start, ys_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The linked sentence becomes the checkbox's own label; LinkMovementMethod is what passes
        // taps on the text to the ClickableSpans, and without it they would not fire.
        cbAgreement.setText(builder);
        cbAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        rlAccountLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                Intent intent = new Intent(WxLoginActivity.this, NewLoginActivity.class);
                // The stored action is forwarded only when it is non-empty, so NewLoginActivity
                // sees the action this screen was launched with; finish afterwards keeps this
                // screen off the back stack.
                if (!TextUtils.isEmpty(actionStr)) {
                    intent.setAction(actionStr);
                }
                jumpToActivity(intent);
                finish();
            }
        });

        rlWxLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Login goes ahead only once the agreement box is ticked; otherwise the dialog
                // asks for consent first.
                if (cbAgreement.isChecked()) {
                    sendWxAuth("");
                } else {
                    //显示协议弹窗
                    showXYDialog();
                }
            }
        });
    }


    /**
     * 弹出登录协议框
     */
    public void showXYDialog() {
        // Inflated with no parent, so the layout root's params are not applied until the bottom
        // sheet takes it as content.
        View modalbottomsheet = LayoutInflater.from(mContext).inflate(R.layout.dialov_login_xy, null, false);
        TextView tv_confirm = modalbottomsheet.findViewById(R.id.tv_confirm);
        TextView tv_cancel = modalbottomsheet.findViewById(R.id.tv_cancel);

        //跳转用户协议及隐私政策
        TextView tvMessage = modalbottomsheet.findViewById(R.id.tv_message);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#D33935"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#D33935"));
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Same span steps as in initView, but the searched phrases include the book-title
        // brackets, so each range is six characters long (xy_end = xy_start + 6) and the brackets
        // are colored and clickable too.
        String privacyPolicyStr = "进入下一步前，请阅读并同意《用户协议》和《隐私政策》";
        builder.append(privacyPolicyStr);
        //获取协议指定字符串的位置
        int xy_start = builder.toString().indexOf("《用户协议》");
        int xy_end = xy_start + "《用户协议》".length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户协议
                Intent intent = new Intent(WxLoginActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.vendor.example/page/agreementPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(intent);
            }
        };
        builder.setSpan(clickableSpan, xy_start, xy_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //获取隐私政策指定字符串的位置
        int ys_start = builder.toString().lastIndexOf("《隐私政策》");
        int ys_end = ys_start + "《隐私政策》".length();
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私政策
                Intent intent = new Intent(WxLoginActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.vendor.example/page/privacyPolicyPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(intent);
            }
        };
        builder.setSpan(clickableSpan1, ys_start, ys_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.setSpan(colorSpan, xy_start, xy_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(colorSpan2, ys_start, ys_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMessage.setText(builder);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());


        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(modalbottomsheet);
        tv_confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Confirming counts as consent: the box is ticked so a later tap on the login
                // button skips this dialog, then sendWxAuth gets an empty string, just as on the
                // direct path.
                cbAgreement.setChecked(true);
                sendWxAuth("");
            }
        });

        tv_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Cancel only dismisses the sheet; the box stays unchecked and no login starts.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    @Override
    public void initData() {
        super.initData();
        // The account-login handler reads actionStr only when tapped, so it sees this value
        // whichever of initView and initData runs first.
        actionStr = getIntent().getAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        //如果只有一个Activity,就返回主页面
        if (BaseApp.activities.size() <= 1) {
            jumpToActivity(MainActivity.class);
            finish();
            return;
        }
        super.onBackPressed();
    }
}
