/*
 * Base activity that runs one fixed start-up sequence in onCreate and gives subclasses shared
 * tools: toolbar set-up, loading, waiting and success dialogs (the first two close themselves
 * after a timeout), toasts, permission checks and trimming of the back stack kept in
 * MyApp.activities. It also hosts flows used from many screens: one-tap phone login through
 * UMVerifyHelper, WeChat login finished by an EventBus event, industry selection that saves the
 * profile, share sheets for WeChat and QQ, WeChat pay, QR scanning and the upgrade prompt. The
 * flows share state. MyApp's intent-oper string records what to open once a login succeeds. The
 * login_user_data preferences hold the session that checkLogin reads. Request codes tie each
 * startActivityForResult or requestPermissions call to a branch of onActivityResult or
 * onRequestPermissionsResult.
 */
package com.zalvano.suzaoimforandroid.ui.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.api.converter.ApiException;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginPersonalUserInfoBean;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.UpgradeVersionData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PublicShareItemData;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.model.response.ApiCorePostResp;
import com.zalvano.suzaoimforandroid.model.response.ApiLoginResp;
import com.zalvano.suzaoimforandroid.model.response.ApiPostResp;
import com.zalvano.suzaoimforandroid.model.response.ApiStatusDataResp;
import com.zalvano.suzaoimforandroid.mvp.ui.login.LoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.ui.activity.ShareActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.ZhiFuActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.NewLoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.RegCompleteActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.WxBindMobileActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.IndustrySelectorActivity;
import com.zalvano.suzaoimforandroid.ui.activity.scan.ScanQrCodeActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.OrderListActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.IndustrySelectorAdapter;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qiniu.android.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * V is the view type passed to the presenter and T the presenter type. onCreate hands the activity
 * over with an unchecked cast to V, so a subclass is expected to implement V itself.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {
    /**
     * Set to this at the start of onCreate and null before that, so any helper here that inflates
     * or starts activities through mContext must run after onCreate has begun.
     */
    public Context mContext;

    /**
     * Holds the simple name of the concrete subclass at runtime, not "BaseActivity".
     */
    protected String tag = getClass().getSimpleName();

    /**
     * Filled by createPresenter during onCreate and may stay null. attachView and detachView are
     * only called when it is non-null.
     */
    public T mPresenter;     //基类不需要presenter

    /**
     * onCreate reaches setupAppBarAndToolbar right after binding, and that method and the title
     * methods dereference these fields, so a subclass layout must supply them by then.
     */
    public FrameLayout mToolbar;
    public ImageView mToolbarNavigation;
    public TextView mToolbarTitle; //默认toolbar_title
    public TextView mToolbarTitle2; //默认toolbar_title
    public TextView mToolbarTitle3; //默认toolbar_title

    /**
     * Replaced each time checkAppVersion finds a newer version. Its button listeners read the
     * field when clicked, so they act on whichever upgrade dialog is current.
     */
    public CustomDialog versionDialog;

    protected AppBarLayout mAppBar;

    /**
     * Each show method replaces its handle and each hide method dismisses it and clears it. The
     * delayed auto-hide compares against these handles to tell whether a newer dialog has taken
     * over.
     */
    private CustomDialog mDialogLoading;
    private CustomDialog mDialogWaiting;
    private CustomDialog mDialogSuccess;
    private CustomDialog mDialogOpenVip;
    /**
     * Created once in onCreate and reused by both showToast overloads, so a quick second call
     * changes the text of the visible toast instead of queueing another one.
     */
    private Toast mToast;

    /**
     * Set true in onResume. Set false in onStop only when UIUtils reports that the whole
     * application went to the background, not merely this activity.
     */
    private boolean isActive = false;  //标记app是否在前台  可以根据返回值判断

    /**
     * State shared by the industry dialog built in showPopIndustry, its listeners and the 7878
     * branch of onActivityResult. industryList is the very list instance the adapter displays.
     */
    IndustrySelectorAdapter mIndustryAdapter;
    TextView tvIndustryHint;
    RecyclerView rvIndustry;
    List<MenuItemData> industryList = new ArrayList<>();

    /**
     * Copies the names from industryList in order into a new ArrayList. The result is empty when
     * nothing is selected, and because it is an ArrayList it can be sent as a Serializable intent
     * extra.
     */
    public List<String> getBaseIndustryStringList() {
        List<String> tmpList = new ArrayList<>();
        for (int i = 0; i < industryList.size(); i++) {
            tmpList.add(industryList.get(i).getName());
        }
        return tmpList;
    }

    /**
     * Builds and shows the industry picker. The five arguments are not used to pick industries;
     * they are only forwarded to the detail screen once the chosen industries have been saved.
     */
    public void showPopIndustry(int plastic_id, String plastic_uuid, String plastic_shareuuid, int noad, String sharer) {
        // Clearing first makes every new dialog open with no industries selected, even when the
        // activity showed the dialog before.
        industryList.clear();

        View village = View.inflate(mContext, R.layout.dialog_industry, null);
        ImageView ivClose = (ImageView) village.findViewById(R.id.iv_close);
        TextView btnConfirm = (TextView) village.findViewById(R.id.tv_confirm);
        tvIndustryHint = (TextView) village.findViewById(R.id.tv_industry_hint);
        rvIndustry = (RecyclerView) village.findViewById(R.id.rv_industry);
        LinearLayout llIndustry = (LinearLayout) village.findViewById(R.id.ll_industry);

        // The adapter is given industryList itself, not a copy, so later clear, add and remove
        // calls on the list only need notifyDataSetChanged to show up.
        mIndustryAdapter = new IndustrySelectorAdapter(R.layout.item_industry_tag, industryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvIndustry.setLayoutManager(linearLayoutManager);
        rvIndustry.setAdapter(mIndustryAdapter);

        // Local and final so the close button and the save callback can dismiss this exact dialog.
        final CustomDialog industryDialog = new CustomDialog(mContext, village, R.style.MyDialog);

        llIndustry.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                //点击打开选项
                Intent newIntent = new Intent(mContext, IndustrySelectorActivity.class);
                // Sends the current names so the selector can preselect them. The cast holds
                // because getBaseIndustryStringList always returns an ArrayList.
                newIntent.putExtra("SelectItems", (Serializable) getBaseIndustryStringList());
                // Request code 7878 matches the branch in onActivityResult that rebuilds
                // industryList from the names the selector returns.
                startActivityForResult(newIntent, 7878);
            }
        });

        mIndustryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a tag removes it by position. For example [A, B, C] with a tap at
                // position 1 becomes [A, C]. The size check skips the removal when the list is
                // already empty.
                if (industryList.size() > 0) {
                    industryList.remove(position);
                    mIndustryAdapter.notifyDataSetChanged();
                }

                // The hint and the tag row are shown one at a time: the hint when nothing is
                // selected, the row otherwise. onActivityResult uses the same rule.
                if (industryList.size() > 0) {
                    tvIndustryHint.setVisibility(View.GONE);
                    rvIndustry.setVisibility(View.VISIBLE);
                } else {
                    tvIndustryHint.setVisibility(View.VISIBLE);
                    rvIndustry.setVisibility(View.GONE);
                }
            }
        });

        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                industryDialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Saving needs at least one industry; otherwise only a toast is shown and the
                // dialog stays open.
                if (industryList.size() > 0) {
                    String selectedIndustry = "";
                    for (int i = 0; i < industryList.size(); i++) {
                        // Adds every name followed by a comma, then drops the last comma.
                        // [Plastics, Auto] becomes "Plastics,Auto," and then "Plastics,Auto". The
                        // list is non-empty here, so the substring end is never negative.
                        selectedIndustry += (industryList.get(i).getName() + ",");
                    }
                    selectedIndustry = selectedIndustry.substring(0, selectedIndustry.length() - 1);

                    Map<String, String> params = new HashMap<>();
                    params.put("industry", selectedIndustry);

                    ((BaseActivity) mContext).showWaitingDialog();
                    // The waiting dialog shown just before stays up until one of the two callbacks
                    // below runs. The request runs on the IO scheduler and its result is handled
                    // on the main thread.
                    ApiRetrofit.getInstance().setPersonalInfo("", params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ApiPostResp>() {
                                @Override
                                public void accept(ApiPostResp resp) throws Exception {
                                    ((BaseActivity) mContext).hideWaitingDialog();
                                    // Status 1 means the save worked. The dialog is then closed
                                    // and the detail screen opens with the five arguments passed
                                    // to showPopIndustry.
                                    if (resp.getStatus() == 1) {
                                        UIUtils.showToast("保存成功", Toast.LENGTH_SHORT);
                                        industryDialog.dismiss();

                                        Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                        intent.putExtra("plastic_id", plastic_id);
                                        intent.putExtra("plastic_uuid", plastic_uuid);
                                        intent.putExtra("plastic_shareuuid", plastic_shareuuid);
                                        intent.putExtra("noad", noad);
                                        intent.putExtra("sharer", sharer);
                                        ((BaseActivity) mContext).jumpToActivity(intent);
                                    } else {
                                        // Shows the first error string from the response, or a
                                        // generic message when the errors array is empty.
                                        UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // onApiExceptionError also hides the waiting dialog, so the
                                    // failure path clears it too.
                                    onApiExceptionError(throwable);
                                }
                            });
                } else {
                    UIUtils.showToast("请选择您的行业");
                }
            }
        });

        industryDialog.show();
    }

    /**
     * Created in initUMLoginView, which onCreate always calls, so getUMVerifyHelper, showUMLogin
     * and hidenUMLoading expect it to be non-null after onCreate.
     */
    UMVerifyHelper umVerifyHelper;

    /**
     * Sets up the one-tap login page once per activity. It registers the token result listener, a
     * click listener for the page's own controls, a custom XML layout with back, other-login and
     * WeChat buttons, and the page look. Nothing is shown until showUMLogin asks for a token.
     */
    public void initUMLoginView() {
        umVerifyHelper = UMVerifyHelper.getInstance(mContext, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // The helper's loading indicator is hidden before the result is parsed, so it goes
                // away on every path, including a JSON parse failure.
                LogUtils.e("UMTokenResultListener login Success:" + s);
                UMVerifyHelper umHelper = getUMVerifyHelper();
                umHelper.hideLoginLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only code "600000" goes on to exchange the token with verifyLogin. Any other
                    // code reaching this success callback is dropped without a message.
                    if (jsonObject.getString("code").equalsIgnoreCase("600000")) {
                        //获取Token成功
                        String token = jsonObject.getString("token");
                        //do verify for login
                        ApiRetrofit.getInstance().verifyLogin(token)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ApiLoginResp<LoginPersonalUserInfoBean>>() {
                                    // Handles verifyLogin: on status 1 it stores the session and
                                    // opens the next screen; any other status gives a toast and
                                    // leaves the login page open.
                                    @Override
                                    public void accept(ApiLoginResp<LoginPersonalUserInfoBean> resp) throws Exception {
                                        if (resp.getStatus() == 1) {

                                            // Status 1 with no sid stores nothing. The app is
                                            // exited through BaseApp.exit and MainActivity is
                                            // restarted with CLEAR_TOP, and this activity
                                            // finishes.
                                            if (resp.getStatus() == 1 && resp.getSid() == null) {
                                                BaseApp.exit();
                                                jumpToActivityAndClearTask(MainActivity.class);
                                                return;
                                            }

                                            // The user is saved twice, as an object through
                                            // RealmDb and as single values in the login_user_data
                                            // preferences, which other code reads separately.
                                            LoginUserInfoBean mLoginUserInfoBean = LoginPersonalUserInfoBean.convertLoginUserInfoBean(resp.getUser());
                                            // save to db
                                            RealmDb.getInstance().saveOrUpdate(mLoginUserInfoBean);
                                            // save to SharedPreferences
                                            SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor speditor = sp.edit();

                                            // The sid goes under the same key that checkLogin
                                            // reads, so checkLogin returns true right after this
                                            // write is applied.
                                            speditor.putString("p7uxzp5cKHPEmFXb", resp.getSid());
                                            speditor.putString("login_account_name", resp.getUser().getCellphone());
                                            // The id is narrowed to int before it is stored, so an
                                            // id above Integer.MAX_VALUE would be stored wrapped.
                                            speditor.putInt("login_user_id", (int) mLoginUserInfoBean.getId());

                                            // getCompany must be non-null here. The avatar entry
                                            // is the company logo trimmed, or an empty string when
                                            // the logo is null.
                                            speditor.putString("company_logo", mLoginUserInfoBean.getCompany().getLogo());
                                            speditor.putString("login_user_avatar", mLoginUserInfoBean.getCompany().getLogo() == null ? "" : mLoginUserInfoBean.getCompany().getLogo().trim());
                                            // One more entry in the same file is reset to an empty
                                            // string on every successful login.
                                            speditor.putString("55m76ZmG5a+G56CB", "");

                                            speditor.apply();

                                            //bind alipush account
                                            MyApp.getInstance().bindAliyunPushAccount("a" + String.valueOf((int) resp.getUser().getId()));
                                            // Broadcasts a Login RefreshEvent so any registered
                                            // subscriber can reload data for the new account.
                                            EventBus.getDefault().post(new RefreshEvent(RefreshEvent.EventType.Login, ""));

                                            //判断用户信息是否完善，可以进入到指定页面
                                            if (!StringUtils.isNullOrEmpty(resp.getUser().getName()) &&
                                                    !StringUtils.isNullOrEmpty(resp.getUser().getCompany()) &&
                                                    !StringUtils.isNullOrEmpty(resp.getUser().getIndustry())) {
                                                // The follow-up runs only when name, company and
                                                // industry are all non-empty. It is chosen by the
                                                // intent-oper saved in MyApp by showUMLogin or
                                                // sendWxAuth, compared ignoring case; an empty or
                                                // unknown value opens nothing.
                                                if (INTENT_OPER_SCANQR.equalsIgnoreCase(MyApp.getInstance().getIntentOper())) {
                                                    openScanQrCodeActivity();
                                                } else if (BaseActivity.INTENT_OPER_CHOUJIANG.equalsIgnoreCase(MyApp.getInstance().getIntentOper())) {
                                                    openChoujiangActivity();
                                                } else if (BaseActivity.INTENT_OPER_HUIZHOU_SHARE.equalsIgnoreCase(MyApp.getInstance().getIntentOper())) {
                                                    openHuizhouShareDialog();
                                                }
                                            } else {
                                                //去完善个人信息
                                                Intent intent = new Intent(mContext, RegCompleteActivity.class);
                                                // An incomplete profile goes to RegCompleteActivity
                                                // instead. The intent-oper goes along so that screen
                                                // has the pending action.
                                                intent.putExtra("IntentOper", MyApp.getInstance().getIntentOper());
                                                startActivity(intent);
                                            }

                                            // The one-tap page is closed after either branch, once
                                            // the next screen has been started.
                                            closeUMLogin();
                                        } else {
                                            UIUtils.showToast("登录失败，请重试...");
                                        }
                                    }
                                }, throwable -> onApiExceptionError(throwable));
                    }
                } catch (JSONException e) {
                    // A malformed result string gives a toast with the parser's message, and no
                    // login is attempted.
                    e.printStackTrace();
                    UIUtils.showToast(e.getMessage());
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // Called when getting a token fails or when the page reports a status code through
                // this path.
                LogUtils.e("UMTokenResultListener login Failed:" + s);
                //调用失败，呼起登录流程界面，或者其他逻辑
                UMVerifyHelper umHelper = getUMVerifyHelper();
                umHelper.hideLoginLoading();//登录失败调用

                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // Codes "600000" and "600001" need no action here, as the existing comment
                    // says. Any other code opens NewLoginActivity, and unlike the other-login
                    // button it passes no IntentOper extra.
                    if (jsonObject.getString("code").equalsIgnoreCase("600000") || jsonObject.getString("code").equalsIgnoreCase("600001")) {
                        //唤起授权页成功，不处理
                    } else {
                        Intent intent = new Intent(mContext, NewLoginActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UIUtils.showToast(e.getMessage());
                }
            }
        });

        // Follows the page's privacy checkbox. Only code "700003" is used, and its JSON isChecked
        // value becomes mPrivacyCheckState, which controls the WeChat button below.
        umVerifyHelper.setUIClickListener(new UMAuthUIControlClickListener() {
            /**
             * @param code:控件ID
             * @param context：上下文
             * @param jsonObj
             */
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                LogUtils.e("UIClickListener:code:" + code + " json:" + jsonObj);

                try {
                    // 700003: 隐私协议复选框状态变化
                    if (code.equalsIgnoreCase("700003")) {
                        // A bad JSON payload is only printed, so mPrivacyCheckState keeps its last
                        // value.
                        JSONObject jsonObject = new JSONObject(jsonObj);
                        mPrivacyCheckState = jsonObject.getBoolean("isChecked");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Any earlier view and XML configs on the helper are removed before this activity adds its
        // own, so the layout and listeners added below are the ones in force.
        umVerifyHelper.removeAuthRegisterViewConfig();
        umVerifyHelper.removeAuthRegisterXmlConfig();
        umVerifyHelper.closeAuthPageReturnBack(true);

        // Inflates the custom layout into the page. The three buttons inside are wired in
        // onViewCreated each time the helper builds the view.
        UMAuthRegisterXmlConfig xmlConfig = new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.view_umeng_onelogin, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        view.findViewById(R.id.iv_back).setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View view) {
                                // Back only closes the page, leaving the saved intent-oper
                                // unchanged.
                                closeUMLogin();
                            }
                        });

                        view.findViewById(R.id.tv_other_login).setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View view) {
                                // The one-tap page is closed before NewLoginActivity starts, and
                                // the intent-oper goes with it so the follow-up can still happen
                                // there.
                                closeUMLogin();

                                Intent intent = new Intent(mContext, NewLoginActivity.class);
                                intent.putExtra("IntentOper", MyApp.getInstance().getIntentOper());
                                startActivity(intent);
                            }
                        });

                        view.findViewById(R.id.iv_login_wx).setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View view) {
                                //微信登录
                                if (!mPrivacyCheckState) {
                                    UIUtils.showToast("请阅读并勾选用户协议和隐私政策");
                                    return;
                                }

                                // Stores the same intent-oper again and sends the WeChat auth
                                // request. The answer comes back as a WXLOGIN_SUCCESS or
                                // WXLOGIN_CANCLE MMessageEvent handled in
                                // onEventBaseActivtyThread.
                                sendWxAuth(MyApp.getInstance().getIntentOper());
                            }
                        });

                    }
                })
                .build();

        umVerifyHelper.addAuthRegisterXmlConfig(xmlConfig);

        //配置授权页基本信息
        UMAuthUIConfig uiConfig = new UMAuthUIConfig.Builder()
                .setNavReturnHidden(true)
                .setNavHidden(true)
                .setLogoHidden(true)
                .setLightColor(true)
                .setNumberSizeDp(25)

                .setNumFieldOffsetY(290)
                .setNumberColor(Color.parseColor("#333333"))

                .setSloganHidden(false)
                .setSloganTextSizeDp(10)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganOffsetY_B(30)

                .setLogBtnText("手机一键登录")
                .setLogBtnTextSizeDp(20)
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                .setLogBtnOffsetY(415)
                .setLogBtnBackgroundPath("shape_umeng_login_btn_bg") //登录按钮背景图
                .setLogBtnMarginLeftAndRight(33)

                .setSwitchAccHidden(true)

                .setPrivacyState(false)

                .setCheckboxHidden(false)
                .setPrivacyBefore("我已阅读并同意")
                .setAppPrivacyOne("《用户协议》", "https://www.app-vendor.example/page/agreementPlastic?view=app")
                .setAppPrivacyTwo("《隐私条款》", "https://www.app-vendor.example/page/privacyPolicyPlastic?view=app")
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#333333"))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setProtocolAction("com.altevan.data.webview")
                .setPackageName(getPackageName())  //applicationId
                .setProtocolGravity(Gravity.LEFT) //添加协议文字对齐方式
                .setPrivacyTextSizeDp(12)
                .setProtocolLayoutGravity(Gravity.LEFT)  //协议框中的文字对齐方式

                .setUncheckedImgPath("icon_checkbox") //未选中时选择框的图片
                .setCheckedImgPath("icon_checkbox_p") //选中时选择框的图片

                .setPrivacyOffsetY(346)

                .setLogBtnToastHidden(true)  //关闭默认的toast提示
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertCloseBtnShow(false)  //是否显示 协议中的 关闭按钮
                .setPrivacyAlertIsNeedAutoLogin(true)  //是否自动登录
                .setPrivacyAlertCornerRadiusArray(new int[]{12, 12, 12, 12})  //协议中的 圆角参数: 有4个

                .setPrivacyAlertContentHorizontalMargin(33)
                .setPrivacyAlertWidth(300)
                .setPrivacyAlertHeight(220)
                .setPrivacyAlertBtnTextSize(18)
                .setPrivacyAlertBtnBackgroundImgDrawable(getDrawable(R.drawable.shape_umeng_login_btn_bg)) //Drawable
                .setPrivacyAlertBtnWidth(200)
                .setPrivacyAlertBtnHeight(50)
                .setPrivacyAlertBtnTextColor(Color.parseColor("#ffffff"))
                .setPrivacyAlertTitleTextSize(18)
                .setPrivacyAlertTitleOffsetY(20)
                .setPrivacyAlertContentTextSize(12)
                .setPrivacyAlertContentVerticalMargin(20)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                .create();
        // The built config is applied as a whole. setPrivacyState(false) starts the checkbox
        // unticked, which matches mPrivacyCheckState being reset to false in showUMLogin.
        umVerifyHelper.setAuthUIConfig(uiConfig);
    }

    /**
     * Returns null if called before initUMLoginView has run.
     */
    public UMVerifyHelper getUMVerifyHelper() {
        return umVerifyHelper;
    }

    /**
     * Public and shared between the UI click listener, which writes it, and the WeChat button,
     * which reads it.
     */
    public boolean mPrivacyCheckState = false;

    /**
     * The no-argument form stores an empty intent-oper, so a successful login opens no follow-up
     * screen.
     */
    public void showUMLogin() {
        showUMLogin("");
    }

    public void showUMLogin(String strIntentOper) {
        // The intent-oper must be stored before asking for the token, because the success
        // callbacks read it back from MyApp rather than from a parameter.
        MyApp.getInstance().setIntentOper(strIntentOper);
        UMVerifyHelper umHelper = getUMVerifyHelper();
        mPrivacyCheckState = false;
        // The result comes back only through the UMTokenResultListener registered in
        // initUMLoginView.
        umHelper.getLoginToken(mContext, 5000);
    }

    /**
     * Safe to call before initialisation; it does nothing while the helper is null.
     */
    public void closeUMLogin() {
        if (umVerifyHelper != null) {
            umVerifyHelper.quitLoginPage();
        }
    }

    public void hidenUMLoading() {
        UMVerifyHelper umHelper = getUMVerifyHelper();
        umHelper.hideLoginLoading();
    }

    /**
     * Values for MyApp's intent-oper. Both login paths compare them ignoring case to choose what
     * to open after login.
     */
    public static final String INTENT_OPER_SCANQR = "INTENT_OPER_SCANQR";
    public static final String INTENT_OPER_CHOUJIANG = "INTENT_OPER_CHOUJIANG";
    public static final String INTENT_OPER_HUIZHOU_SHARE = "INTENT_OPER_HUIZHOU_SHARE";

    public void openScanQrCodeActivity() {
        // Without camera permission this returns at once. The check has already asked for
        // permission with code 1601, and onRequestPermissionsResult calls this method again if it
        // is granted.
        if (!checkScanQrCodePermission())
            return;

        Intent videoIntent = new Intent(mContext, ScanQrCodeActivity.class);
        // Request code 1122 matches the branch in onActivityResult that checks the scanned text.
        startActivityForResult(videoIntent, 1122);
    }

    public void openChoujiangActivity() {
        // Closes the lottery prompt, if one was shown in this activity, before leaving for the web
        // page.
        if (choujiangDialog != null)
            choujiangDialog.dismiss();

        String rawUrl = "https://www.app-vendor.example/member/luckyDraw?from=20231130szcbtc&phone=";
        // Adds the stored user's phone number to the query, so a logged-in user must exist in
        // RealmDb when this runs.
        rawUrl += (RealmDb.getInstance().getCopyLoginUser().getCellphone());

        Intent it = new Intent(mContext, WebActivity.class);
        it.putExtra("OPEN_URL", rawUrl);
        it.putExtra("OPEN_URL_TITLE", "扫一扫");
        it.putExtra("OPEN_URL_SHARE", true);
        it.putExtra("IS_CHOUJIANG", true);
        startActivity(it);
    }

    public void openHuizhouShareDialog() {
        // Asks the server for a share title and URL, then opens the share sheet with "popup" as
        // the source, an empty summary and no image. A status other than 1 is ignored without a
        // message.
        ApiRetrofit.getInstance().getShareTitle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        showSharePopDialog("popup", resp.getData().getUrl(), resp.getData().getTitle(),
                                "", null, null);
                    }
                }, throwable -> onApiExceptionError(throwable));
    }

    /**
     * Share channels cached per activity instance. Once filled they are reused by every later
     * showSharePopDialog call on this activity.
     */
    List<String> mShareBtnItems = new ArrayList<>();

    /**
     * Share items are loaded lazily. When mShareBtnItems is empty, they are fetched once and, if
     * any are returned, this method calls itself again with the same arguments. Later calls in the
     * same activity reuse the cached list.
     */
    public void showSharePopDialog(String from, String url, String title, String summary, String imageUrl, byte[] thumbImageUrl) {
        // Takes the display path only when the cache holds at least one channel; otherwise it
        // fetches the channels and comes back here.
        if (mShareBtnItems != null && mShareBtnItems.size() > 0) {
            View village = View.inflate(mContext, R.layout.dialog_share_wx_qq_copy, null);

            LinearLayout llShareWx = (LinearLayout) village.findViewById(R.id.ll_share_wx);
            LinearLayout llShareWxPyq = (LinearLayout) village.findViewById(R.id.ll_share_wx_pyq);
            LinearLayout llShareQq = (LinearLayout) village.findViewById(R.id.ll_share_qq);
            LinearLayout llShareQqZone = (LinearLayout) village.findViewById(R.id.ll_share_qq_zone);
            LinearLayout llShareCopy = (LinearLayout) village.findViewById(R.id.ll_share_copy);
            TextView tvHiddenshareCancel = (TextView) village.findViewById(R.id.share_cancel);

            // Every channel is hidden first and then shown only if the server listed it. Names are
            // compared ignoring case, and unknown names are ignored.
            llShareWx.setVisibility(View.GONE);
            llShareWxPyq.setVisibility(View.GONE);
            llShareQq.setVisibility(View.GONE);
            llShareQqZone.setVisibility(View.GONE);
            llShareCopy.setVisibility(View.GONE);

            for (String shareItem : mShareBtnItems) {
                if (shareItem.equalsIgnoreCase("wechat")) {
                    llShareWx.setVisibility(View.VISIBLE);
                } else if (shareItem.equalsIgnoreCase("timeline")) {
                    llShareWxPyq.setVisibility(View.VISIBLE);
                } else if (shareItem.equalsIgnoreCase("qq")) {
                    llShareQq.setVisibility(View.VISIBLE);
                } else if (shareItem.equalsIgnoreCase("qqzone")) {
                    llShareQqZone.setVisibility(View.VISIBLE);
                } else if (shareItem.equalsIgnoreCase("link")) {
                    llShareCopy.setVisibility(View.VISIBLE);
                }
            }

            // A local bottom sheet that every channel listener captures, so each click closes this
            // sheet.
            BottomSheetDialog dialog = new BottomSheetDialog(mContext);
            dialog.setContentView(village);

            //微信好友
            llShareWx.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }

                    // Records the source and channel before the share itself starts.
                    ApiRetrofit.getInstance().postLogShare(from, "wechat");
                    // No thumbnail is passed, so shareWxAction uses its built-in scaled logo.
                    shareWxAction("wechat", url, title, summary, null);

                    // A successful hand-off also closes the share promo dialog if it is open, so
                    // the user returns to the page below it.
                    if (huizhouDialog != null && huizhouDialog.isShowing()) {
                        huizhouDialog.dismiss();
                    }
                }
            });

            //微信朋友圈
            llShareWxPyq.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }

                    ApiRetrofit.getInstance().postLogShare(from, "timeline");
                    shareWxAction("timeline", url, title, summary, null);

                    if (huizhouDialog != null && huizhouDialog.isShowing()) {
                        huizhouDialog.dismiss();
                    }
                }
            });

            //腾讯QQ
            llShareQq.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }

                    ApiRetrofit.getInstance().postLogShare(from, "qq");
                    shareQQAction("qq", url, title, summary, null);

                    if (huizhouDialog != null && huizhouDialog.isShowing()) {
                        huizhouDialog.dismiss();
                    }
                }
            });

            //QQZone空间
            llShareQqZone.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }

                    ApiRetrofit.getInstance().postLogShare(from, "qzone");
                    shareQQAction("qzone", url, title, summary, null);

                    if (huizhouDialog != null && huizhouDialog.isShowing()) {
                        huizhouDialog.dismiss();
                    }
                }
            });

            //复制链接
            llShareCopy.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }

                    ApiRetrofit.getInstance().postLogShare(from, "link");

                    // Copies the bare URL as plain text. The other fields, such as title and
                    // summary, are not part of the copied text.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", url);
                    clipboard.setPrimaryClip(clip);
                    UIUtils.showToast("已经复制到剪切板");

                    if (huizhouDialog != null && huizhouDialog.isShowing()) {
                        huizhouDialog.dismiss();
                    }
                }
            });

            //取消
            tvHiddenshareCancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        } else {
            //获取可以分享的ITEM
            ApiRetrofit.getInstance().getShareItem()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ApiCorePostResp<PublicShareItemData>>() {
                        @Override
                        public void accept(ApiCorePostResp<PublicShareItemData> resp) throws Exception {
                            // Only the HuiZhouShare list of the first value is used, so the
                            // response must hold at least one value.
                            PublicShareItemData itemData = resp.getData();
                            mShareBtnItems.addAll(itemData.getValue().get(0).getHuiZhouShare());
                            // The method calls itself again only when channels arrived, so it
                            // cannot loop. With an empty list nothing is shown, and the next call
                            // fetches again.
                            if (mShareBtnItems.size() > 0) {
                                showSharePopDialog(from, url, title, summary, imageUrl, thumbImageUrl);
                            }
                        }
                    }, throwable -> onApiExceptionError(throwable));
        }
    }

    public void shareQQAction(String from, String url, String title, String summary, String imageUrl) {
        // A new Tencent instance is created on every share.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        final Bundle params = new Bundle();
        // "qq" shares to a friend; any other value goes to the Qzone branch. Both use request type
        // 1, and both fall back to a default logo when imageUrl is null or empty.
        if (from.equalsIgnoreCase("qq")) {
            //分享给qq好友
            params.putInt("req_type", 1);//必填
            params.putString("title", title);//必填
            params.putString("summary", summary);//必填
            params.putString("targetUrl", url);//必填

            if (StringUtils.isNullOrEmpty(imageUrl)) {
                params.putString("imageUrl", "https://www.app-vendor.example/images/share-logo.png");
            } else {
                params.putString("imageUrl", imageUrl);//可选
            }

            params.putString("appName", "物性表YOUR_QQ_APP_ID");
            // Only completion does anything: it closes the share promo dialog. Errors and
            // cancellation are ignored.
            tencent.shareToQQ(this, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    if (huizhouDialog != null && huizhouDialog.isShowing()) {
                        huizhouDialog.dismiss();
                    }
                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            //分享到Qzone
            params.putInt("req_type", 1);//必填
            params.putString("title", title);//必填
            params.putString("summary", summary);    //必填。摘要
            params.putString("targetUrl", url);//必填

            // The Qzone request takes the image as a list under "imageUrl", unlike the single
            // string used for a QQ friend.
            ArrayList<String> imageUrls = new ArrayList<>();
            if (StringUtils.isNullOrEmpty(imageUrl)) {
                imageUrls.add("https://www.app-vendor.example/images/share-logo.png");
            } else {
                imageUrls.add(imageUrl);
            }

            params.putStringArrayList("imageUrl", imageUrls);
            params.putString("appName", "物性表YOUR_QQ_APP_ID");
            tencent.shareToQzone(this, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    if (huizhouDialog != null && huizhouDialog.isShowing()) {
                        huizhouDialog.dismiss();
                    }
                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    public void shareWxAction(String from, String url, String title, String summary, byte[] thumbImageUrl) {
        // Builds a web-page message for the WeChat SDK. The thumbnail is the caller's bytes when
        // there are any, otherwise a logo from resources.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;

        if (null != thumbImageUrl && thumbImageUrl.length > 0) {
            msg.thumbData = thumbImageUrl;
        } else {
            // The logo is scaled to 120 by 120 and the full-size bitmap is recycled, since only
            // the scaled copy goes on into thumbData.
            Bitmap bmp = BitmapFactory.decodeResource(UIUtils.getResource(), R.mipmap.icon_logo_share_2);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            bmp.recycle();
            msg.thumbData = ShareActivity.bmpToByteArray(thumbBmp, true);  // 设置缩略图
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Each request gets its own transaction string built from the current time in
        // milliseconds.
        req.transaction = "ShareWxAction_" + String.valueOf(System.currentTimeMillis());

        // Only "timeline", compared ignoring case, posts to Moments; every other value sends to a
        // chat session.
        if (from.equalsIgnoreCase("timeline")) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享到朋友圈
        } else {
            //分享到好友会话
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        api.sendReq(req);
    }

    /**
     * Only RESULT_OK results are handled, and for those data is read without a null check. Request
     * 1122 comes from the QR scanner and 7878 from the industry selector.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1122) {
                // The scanned text is accepted only when isSiteQrUrl matches one of the two site
                // origins; anything else gives the invalid-code toast.
                String strScanResult = data.getStringExtra("SCAN_RESULT");
                if (isSiteQrUrl(strScanResult, "https://www.app-vendor.example") ||
                        isSiteQrUrl(strScanResult, "https://wn3r59eejh.app-vendor.example")) {
                    //来自本站的二维码
                    LoginUserInfoBean lb = RealmDb.getInstance().getCopyLoginUser();
                    String rawUrl = strScanResult;
                    // The logged-in user's phone is added as a query parameter. For example "…/a"
                    // becomes "…/a?phone=N", and "…/a?x=1" becomes "…/a?x=1&phone=N".
                    if (rawUrl.indexOf("?") >= 0) {
                        rawUrl += ("&phone=" + lb.getCellphone());
                    } else {
                        rawUrl += ("?phone=" + lb.getCellphone());
                    }
                    Intent it = new Intent(mContext, WebActivity.class);
                    it.putExtra("OPEN_URL", rawUrl);
                    it.putExtra("OPEN_URL_TITLE", "扫一扫");
                    it.putExtra("OPEN_URL_SHARE", true);
                    it.putExtra("IS_CHOUJIANG", true);
                    startActivity(it);
                } else {
                    UIUtils.showToast("无效的二维码");
                }
            } else if (requestCode == 7878) {
                // The selector returns the full new selection, so industryList is cleared and
                // rebuilt rather than merged. tvIndustryHint and rvIndustry must already exist,
                // which means showPopIndustry must have run.
                List<String> selectedItems = (List<String>) data.getSerializableExtra("SelectItems");
                industryList.clear();

                if (selectedItems != null && selectedItems.size() > 0) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        MenuItemData newItem = new MenuItemData();
                        newItem.setName(selectedItems.get(i));
                        industryList.add(newItem);
                    }
                }

                if (industryList.size() > 0) {
                    tvIndustryHint.setVisibility(View.GONE);
                    rvIndustry.setVisibility(View.VISIBLE);
                } else {
                    tvIndustryHint.setVisibility(View.VISIBLE);
                    rvIndustry.setVisibility(View.GONE);
                }

                // The adapter already holds this same list instance, so it is only told that the
                // data changed, and later removals in the item click listener stay in step with it.
                mIndustryAdapter.notifyDataSetChanged();
            }
        }
    }

    private static boolean isSiteQrUrl(String url, String origin) {
        String lower = url.toLowerCase();
        if (!lower.startsWith(origin)) {
            return false;
        }
        if (lower.length() == origin.length()) {
            return true;
        }
        char next = lower.charAt(origin.length());
        return next == '/' || next == '?' || next == '#';
    }

    /**
     * Kept as a field so openChoujiangActivity can close the prompt when a login completes.
     */
    public CustomDialog choujiangDialog;

    /**
     * Shows the lottery prompt. A tap opens the lottery directly when logged in; otherwise it
     * starts one-tap login with INTENT_OPER_CHOUJIANG, so the lottery opens after login succeeds.
     */
    public void showChoujiangDialog() {
        View village = View.inflate(mContext, R.layout.dialog_h5_choujiang, null);

        ImageView ivClose = (ImageView) village.findViewById(R.id.iv_close);
        ImageView ivChoujiang = (ImageView) village.findViewById(R.id.iv_choujiang);

        choujiangDialog = new CustomDialog(mContext, village, R.style.MyDialog);

        ivChoujiang.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (checkLogin()) {
                    choujiangDialog.dismiss();
                    openChoujiangActivity();
                } else {
                    showUMLogin(INTENT_OPER_CHOUJIANG);
                }
            }
        });

        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                choujiangDialog.dismiss();
            }
        });

        choujiangDialog.show();

        //设置奖券已经显示
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // Writes 1 to a multi-process MMKV store once the prompt has been shown, so any process
        // that reads the store can tell it was displayed.
        kv.encode("ALTEVAN_H5_CHOUJIANG", 1);
    }

    public CustomDialog huizhouDialog;

    /**
     * Shows the share promo. A logged-in tap opens the share sheet; otherwise login starts with
     * INTENT_OPER_HUIZHOU_SHARE so sharing continues after login. The share listeners close this
     * dialog.
     */
    public void showHuizhouDialog() {
        View village = View.inflate(mContext, R.layout.dialog_huizhou_share, null);

        ImageView ivClose = (ImageView) village.findViewById(R.id.iv_close);
        ImageView ivShare = (ImageView) village.findViewById(R.id.iv_huizhou_share);

        huizhouDialog = new CustomDialog(mContext, village, R.style.MyDialog);

        ivShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (checkLogin()) {
                    //share Dialog
                    openHuizhouShareDialog();
                } else {
                    showUMLogin(INTENT_OPER_HUIZHOU_SHARE);
                }
            }
        });

        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                huizhouDialog.dismiss();
            }
        });

        huizhouDialog.show();
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the handler runs after the posting code
     * returns even when it posts from the main thread. The first two flags are compared ignoring
     * case; the two WeChat flags are compared exactly. Every registered BaseActivity instance
     * receives each event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MMessageEvent event) {
        // Handles only four flags, and any other flag is ignored. Because every live BaseActivity
        // is registered, each of them handles the event, for example each one starting its own
        // wxlogin request.
        if (event.getFlag().equalsIgnoreCase("OPENHUIZHOUDIALOG")) {
            openHuizhouShareDialog();
        } else if (event.getFlag().equalsIgnoreCase("UMENG_ONELOGIN")) {
            // This flag opens the QR scanner, which goes through the camera-permission check
            // first.
            openScanQrCodeActivity();
        } else if (event.getFlag().equals("WXLOGIN_SUCCESS")) {
            //验证微信授权
            String strNewCode = event.getObject().toString();
            // The event object's string form is sent to loginForWx. Once it returns, has_user
            // decides between logging in at once and asking to bind a phone number.
            ApiRetrofit.getInstance().loginForWx(strNewCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        //save SharedPrefe
                        if (resp.getStatus() == 1) {
                            // has_user equal to 1 logs in at once with the same storage steps as
                            // one-tap login, reading the sid from the data object rather than from
                            // the top level.
                            if (resp.getData().getHas_user() == 1) {
                                //use this openid login
                                LoginUserInfoBean mLoginUserInfoBean = LoginPersonalUserInfoBean.convertLoginUserInfoBean(resp.getData().getUser());
                                // save to db
                                RealmDb.getInstance().saveOrUpdate(mLoginUserInfoBean);
                                // save to SharedPreferences
                                SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
                                SharedPreferences.Editor speditor = sp.edit();

                                speditor.putString("p7uxzp5cKHPEmFXb", resp.getData().getSid());
                                speditor.putString("login_account_name", mLoginUserInfoBean.getCellphone());
                                speditor.putInt("login_user_id", (int) mLoginUserInfoBean.getId());

                                speditor.putString("company_logo", mLoginUserInfoBean.getCompany().getLogo());
                                speditor.putString("login_user_avatar", mLoginUserInfoBean.getCompany().getLogo() == null ? "" : mLoginUserInfoBean.getCompany().getLogo().trim());
                                speditor.putString("55m76ZmG5a+G56CB", "");

                                speditor.apply();

                                //bind alipush account
                                MyApp.getInstance().bindAliyunPushAccount("a" + String.valueOf(mLoginUserInfoBean.getId()));
                                // Unlike one-tap login, this path runs the follow-up without
                                // checking that name, company and industry are filled in.
                                EventBus.getDefault().post(new RefreshEvent(RefreshEvent.EventType.Login, ""));

                                //进入到指定页面
                                if (INTENT_OPER_SCANQR.equalsIgnoreCase(MyApp.getInstance().getIntentOper())) {
                                    openScanQrCodeActivity();
                                } else if (BaseActivity.INTENT_OPER_CHOUJIANG.equalsIgnoreCase(MyApp.getInstance().getIntentOper())) {
                                    openChoujiangActivity();
                                } else if (BaseActivity.INTENT_OPER_HUIZHOU_SHARE.equalsIgnoreCase(MyApp.getInstance().getIntentOper())) {
                                    openHuizhouShareDialog();
                                }

                                closeUMLogin();
                            } else {
                                //去绑定手机号码
                                Intent intent = new Intent(mContext, WxBindMobileActivity.class);
                                // Any value other than 1 for has_user goes to the phone-binding
                                // screen with the pending intent-oper, and the one-tap page is
                                // closed.
                                intent.putExtra("IntentOper", MyApp.getInstance().getIntentOper());
                                startActivity(intent);

                                closeUMLogin();
                            }
                        } else {
                            UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知异常错误");
                        }
                    }, (Throwable e) -> {
                        // Network errors here only give a toast and a log entry. They do not go
                        // through onApiExceptionError, so no dialog is hidden and no code-2
                        // handling takes place.
                        UIUtils.showToast(e.getMessage());
                        LogUtils.e(e.getMessage());
                    });

        } else if (event.getFlag().equals("WXLOGIN_CANCLE")) {
            // A cancelled or failed WeChat auth hides the loading dialog and shows a failure
            // toast.
            hideLoadingDialog();
            UIUtils.showToast("微信登录失败");
        }
    }

    //Android 8.0透明主题下通过反射重置屏幕方向
    private boolean fixOrientation() {
        // Uses reflection to reach Activity's private mActivityInfo and set its screenOrientation
        // to unspecified. It returns false on any reflection failure, and the result is only
        // logged.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //检查主题是否是透明或者浮动
    private boolean isTranslucentOrFloating() {
        // Reads the hidden Window styleable array and calls ActivityInfo's hidden
        // isTranslucentOrFloating through reflection. Any failure is printed and gives false, so
        // the 8.0 workarounds are then skipped.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * On API 26 only, with a translucent or floating theme, orientation requests are logged and
     * dropped. On every other level or theme they pass straight to super.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //兼容Android 8.0出现的崩溃
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {//8.0
            if (isTranslucentOrFloating()) {
                LogUtils.d("BaseActivity", "avoid calling setRequestedOrientation when Oreo.");
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * onCreate order matters: the orientation fix runs before super.onCreate, mContext is set
     * right after it, then the hooks run in this sequence: preInit, init, createPresenter,
     * provideContentViewId, initView, initdInstanceState, initData and initListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {   //8.0
            //Android 8.0透明主题下重置屏幕方向
            boolean result = fixOrientation();
            LogUtils.d("BaseActivity", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);

        this.mContext = this;

        // When preInit returns true the rest is skipped: no presenter, no content view, no
        // EventBus registration, no one-tap setup and no mToast. onDestroy tolerates this through
        // its null and isRegistered checks.
        if (preInit()) {
            return;
        }
        init();

        mPresenter = createPresenter();

        // The presenter is attached before the layout is set, so it must not touch views inside
        // attachView.
        if (this.mPresenter != null)
            this.mPresenter.attachView((V) this);

        // Creating the toast here means showToast must not be called before onCreate, or after a
        // preInit that returned true.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        // The layout is set before ButterKnife.bind, which binds against the views of this
        // inflated layout.
        setContentView(provideContentViewId());
        ButterKnife.bind(this);

        // Registered once per onCreate and unregistered in onDestroy. EventBus accepts the
        // registration because this class declares the @Subscribe method onEventBaseActivtyThread.
        EventBus.getDefault().register(this);

        // Runs after the layout and binding, since it reads the toolbar views.
        setupAppBarAndToolbar();

        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // A tap on the root view of the layout, the first child of the content frame,
                // hides the soft keyboard. Taps on child views that handle clicks themselves do
                // not reach this listener.
                InputMethodManager imm =
                        (InputMethodManager) BaseActivity.this.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.hideSoftInputFromWindow(BaseActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });


        initView();

        // Run for every subclass after initView, so showUMLogin can be called from initData or
        // initListener onward.
        initUMLoginView();

        initdInstanceState(savedInstanceState);

        initData();

        initListener();
    }

    /**
     * The presenter is detached after super.onDestroy. The isRegistered check covers the preInit
     * case, where this activity never registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) this.mPresenter.detachView();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only sets the flag; reading it is left to other code.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isActive) {
            isActive = true;
        }
    }

    /**
     * Hides the keyboard whenever the activity pauses, using the decor view's window token, so it
     * does not remain visible over the next screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm =
                (InputMethodManager) BaseActivity.this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(BaseActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * The flag is cleared only if UIUtils says the app itself left the foreground; moving to
     * another activity of this app keeps it true.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // 判断 当前应用是否处于前台
        if (UIUtils.isApplicationBroughtToBackground()) {
            isActive = false;
        }
    }

    /**
     * 返回true时跳过后续的初始化
     */
    public boolean preInit() {
        // Subclasses return true to stop onCreate right after mContext is set, for example before
        // a layout has been chosen.
        return false;
    }

    /**
     * 页面初始化
     */
    public void init() {

    }

    /**
     * Layout resource passed to setContentView in onCreate. It must contain the toolbar views that
     * setupAppBarAndToolbar uses.
     */
    protected abstract int provideContentViewId();

    /**
     * 实例化Presenter
     */
    protected abstract T createPresenter();

    /**
     * 初始化控件
     */
    public void initView() {

    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    public void initdInstanceState(Bundle savedInstanceState) {

    }

    /**
     * 初始化监听器
     */
    public void initListener() {

    }

    /**
     * Returning false makes the navigation icon INVISIBLE rather than GONE, so its space in the
     * toolbar is kept.
     */
    protected boolean isToolbarCanBack() {
        return true;
    }

    public void jumpToActivity(Intent intent) {
        startActivity(intent);
    }

    public void jumpToActivity(Class c) {
        startActivity(new Intent(this, c));
    }

    /**
     * Sets only FLAG_ACTIVITY_CLEAR_TOP, then finishes this activity. If an instance of c is
     * already in the task, the activities above it are closed; otherwise a new instance starts on
     * top.
     */
    public void jumpToActivityAndClearTask(Class c) {
        Intent intent = new Intent(this, c);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Same flag as the method above but this activity stays alive.
     */
    public void jumpToActivityAndClearTop(Class c) {
        Intent intent = new Intent(this, c);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 初始化AppBar和toolbar
     */
    private void setupAppBarAndToolbar() {
        // Elevation is applied only above API 21 and only when the subclass set mAppBar.
        // View.setElevation takes pixels, not dp.
        if (mAppBar != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            mAppBar.setElevation(10.6f);

        mToolbarNavigation.setVisibility(isToolbarCanBack() ? View.VISIBLE : View.INVISIBLE);
        // The navigation icon acts like the system back key through onBackPressed, so overrides of
        // onBackPressed also apply here.
        mToolbarNavigation.setOnClickListener(view -> BaseActivity.this.onBackPressed());
    }

    /**
     * toolbar的标题设置
     */
    public void setToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    public String getToolbarTitle() {
        return mToolbarTitle.getText().toString();
    }

    /**
     * Replaces the single title with two separate texts. Nothing here restores mToolbarTitle
     * afterwards.
     */
    public void showToolbarTitle2(String front, String back) {
        mToolbarTitle.setVisibility(View.GONE);
        mToolbarTitle2.setVisibility(View.VISIBLE);
        mToolbarTitle3.setVisibility(View.VISIBLE);

        mToolbarTitle2.setText(front);
        mToolbarTitle3.setText(back);
    }

    /**
     * 显示加载框
     */
    public Dialog showLoadingDialog() {
        // Uses the default loading string as the tip.
        return showLoadingDialog(UIUtils.getString(R.string.loading));
    }

    public Dialog showLoadingDialog(String tip) {
        // While finishing, no new dialog is built and the current handle, possibly null, is
        // returned.
        if (isFinishing()) {
            return mDialogLoading;
        }
        // Any previous loading dialog is closed first, so at most one is tracked at a time.
        hideLoadingDialog();
        View village = View.inflate(this, R.layout.dialog_loading, null);
        // A null or empty tip keeps the text set in the layout.
        if (!TextUtils.isEmpty(tip)) {
            TextView tvTip = (TextView) village.findViewById(R.id.tvTip);
            tvTip.setText(tip);
        }
        mDialogLoading = new CustomDialog(this, village, R.style.LoadingDialog);
        mDialogLoading.show();
        //设置点击空白的地方不会被取消
        mDialogLoading.setCancelable(false);
        // Captures the dialog shown now. For example, dialog A shown at t=0 and B at t=5 s: A's
        // task at t=12 s sees B in the field and returns, and B is hidden by its own task at t=17
        // s.
        final CustomDialog shownDialog = mDialogLoading;
        //避免在网络异常的时候出现屏幕卡死现象推荐的解决方案：进行定时操作
        UIUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // Quits when a newer dialog has replaced this one or the field was already
                // cleared, so a late task never closes a newer dialog.
                if (mDialogLoading != shownDialog) return;
                if (mDialogLoading != null && mDialogLoading.isShowing() && !BaseActivity.this.isFinishing()) {
                    hideLoadingDialog();
                }
                // Called again without a condition; it does nothing more, because the first call
                // or the guard left the field null.
                hideLoadingDialog();
            }
        }, 12000);

        return mDialogLoading;
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingDialog() {
        // Dismisses only while not finishing, swallows any exception from dismiss, and in every
        // case clears the field in finally, so the next show never reuses a dialog from a
        // finishing activity.
        try {
            boolean mIsFinishing = isFinishing();
            if (mIsFinishing == false && mDialogLoading != null) {
                mDialogLoading.dismiss();
                mDialogLoading = null;
            }
        } catch (Exception e) {
        } finally {
            mDialogLoading = null;
        }
    }

    /**
     * 显示等待提交结果狂
     */
    public Dialog showWaitingDialog() {
        // Same pattern as the loading dialog, but in a separate field with its own dialog_waiting
        // layout and a 15-second auto-hide.
        return showWaitingDialog(UIUtils.getString(R.string.loading));
    }

    public Dialog showWaitingDialog(String tip) {
        if (isFinishing()) {
            return mDialogWaiting;
        }
        hideWaitingDialog();
        View village = View.inflate(this, R.layout.dialog_waiting, null);
        if (!TextUtils.isEmpty(tip)) {
            TextView tvTip = (TextView) village.findViewById(R.id.tvTip);
            tvTip.setText(tip);
        }
        mDialogWaiting = new CustomDialog(this, village, R.style.LoadingDialog);
        mDialogWaiting.show();
        //设置点击空白的地方不会被取消
        mDialogWaiting.setCancelable(false);
        final CustomDialog shownDialog = mDialogWaiting;

        //避免在网络异常的时候出现屏幕卡死现象推荐的解决方案：进行定时操作
        UIUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // The same identity check as the loading dialog, so only the dialog this task was
                // created for is ever hidden by it.
                if (mDialogWaiting != shownDialog) return;
                if (mDialogWaiting != null && mDialogWaiting.isShowing() && !BaseActivity.this.isFinishing()) {
                    hideWaitingDialog();
                }
                hideWaitingDialog();
            }
        }, 15000);

        return mDialogWaiting;
    }

    /**
     * 隐藏等待框
     */
    public void hideWaitingDialog() {
        // Unlike hideLoadingDialog, the handle is kept when the activity is finishing, because
        // neither dismiss nor the clearing runs then.
        if (isFinishing() == false && mDialogWaiting != null) {
            mDialogWaiting.dismiss();
            mDialogWaiting = null;
        }
    }

    /**
     * 显示成功框
     */
    public Dialog showSuccessDialog() {
        return showSuccessDialog("提交成功！");
    }

    /**
     * Has no auto-hide; it stays until hideSuccessDialog or onApiExceptionError closes it.
     */
    public Dialog showSuccessDialog(String tip) {
        if (isFinishing()) {
            return mDialogSuccess;
        }
        hideSuccessDialog();
        View village = View.inflate(this, R.layout.dialog_success, null);
        mDialogSuccess = new CustomDialog(this, village, R.style.MyDialog);
        mDialogSuccess.show();
        //设置点击空白的地方不会被取消
        mDialogSuccess.setCancelable(false);

        return mDialogSuccess;
    }

    /**
     * 隐藏成功框
     */
    public void hideSuccessDialog() {
        if (isFinishing() == false && mDialogSuccess != null) {
            mDialogSuccess.dismiss();
            mDialogSuccess = null;
        }
    }


    /**
     * 回退到指定界面
     */
    public void finishActivityToStore() {
        // Walks MyApp.activities from the top down, finishing and removing each entry until the
        // first MainActivity. With [Main, A, B], B and then A are finished; with no MainActivity
        // every entry, this one included, is finished. Removing at index i while counting down
        // leaves the lower indices valid.
        for (int i = MyApp.activities.size() - 1; i >= 0; i--) {
            Activity activity = MyApp.activities.get(i);
            if (activity instanceof MainActivity) {
                break;
            } else {
                activity.finish();
                MyApp.activities.remove(i);
            }
        }

    }

    /**
     * 回退到指定界面
     */
    public void finishActivityToQna() {
        // Same walk as finishActivityToStore, stopping at the first MainActivity from the top.
        for (int i = MyApp.activities.size() - 1; i >= 0; i--) {
            Activity activity = MyApp.activities.get(i);
            if (activity instanceof MainActivity) {
                break;
            } else {
                activity.finish();
                MyApp.activities.remove(i);
            }
        }
    }

    /**
     * 回退到指定界面
     */
    public void finishActivityByChatGroup() {
        // Same walk again, stopping at MainActivity.
        for (int i = MyApp.activities.size() - 1; i >= 0; i--) {
            Activity activity = MyApp.activities.get(i);
            if (activity instanceof MainActivity) {
                break;
            } else {
                activity.finish();
                MyApp.activities.remove(i);
            }
        }
    }

    /**
     * 回退到指定界面
     */
    public void finishActivityToMain() {
        // Same walk, stopping at MainActivity.
        for (int i = MyApp.activities.size() - 1; i >= 0; i--) {
            Activity activity = MyApp.activities.get(i);
            if (activity instanceof MainActivity) {
                break;
            } else {
                activity.finish();
                MyApp.activities.remove(i);
            }
        }
    }

    /**
     * 回退到指定界面
     */
    public void finishActivityToLogin() {
        // Same top-down walk, but it stops at the first LoginActivity or WxLoginActivity instead
        // of MainActivity.
        for (int i = MyApp.activities.size() - 1; i >= 0; i--) {
            Activity activity = MyApp.activities.get(i);
            if (activity instanceof LoginActivity || activity instanceof WxLoginActivity) {
                break;
            } else {
                activity.finish();
                MyApp.activities.remove(i);
            }
        }
    }

    /**
     * 回退到指定界面
     */
    public void finishActivityToMain(int TfActvityId) {
        // Behaves exactly like the no-argument finishActivityToMain; the walk still stops at
        // MainActivity.
        for (int i = MyApp.activities.size() - 1; i >= 0; i--) {
            Activity activity = MyApp.activities.get(i);
            if (activity instanceof MainActivity) {
                break;
            } else {
                activity.finish();
                MyApp.activities.remove(i);
            }
        }
    }

    /**
     * 检测是否登陆
     *
     * @return 是否登陆判断值
     */
    public boolean checkLogin() {
        // True when a non-empty session value is stored under the key both login paths write. This
        // is a local check only; the value is removed in onApiExceptionError when the server
        // answers with error code 2.
        boolean result = false;

        String login_token = SharedPreferencesUtils.getString("p7uxzp5cKHPEmFXb");

        if (!StringUtils.isNullOrEmpty(login_token)) {
            result = true;
        }
        return result;
    }

    /**
     * Runs on the UI thread so it can be called from any thread. flag is passed to setDuration and
     * should be a Toast duration constant.
     */
    public void showToast(final String msg, final int flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.setText(msg);
                mToast.setDuration(flag);
                mToast.show();
            }
        });
    }

    /**
     * Keeps whatever duration an earlier call set, starting with LENGTH_SHORT.
     */
    public void showToast(final String str) {
        //在UI线程中显示
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.setText(str);
                mToast.show();
            }
        });
    }

    /**
     * Hides the waiting and success dialogs but not the loading dialog. ApiException code 2
     * removes the session, user id and company logo entries and shows the need-login dialog; every
     * other case logs the message and shows it as a toast.
     */
    public void onApiExceptionError(Throwable throwable) {
        hideWaitingDialog();
        hideSuccessDialog();
        if (throwable instanceof ApiException) {
            int code = ((ApiException) throwable).getmErrorCode();
            if (code == 2) {
                UIUtils.showToast(throwable.getMessage());
                //去登录页面登录,一般是在token过期或者token不正确的时候，跳转到登录页面
                SharedPreferences sp = getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor speditor = sp.edit();
                speditor.remove("p7uxzp5cKHPEmFXb");
                speditor.remove("login_user_id");
                speditor.remove("company_logo");
                speditor.apply();

                LogUtils.d("BasePresenter", " IOSocket  close,MQ close ");

                UIUtils.showNeedLoginDialog(mContext);
            } else if (code == 4) {
                LogUtils.e(throwable.getMessage());
                UIUtils.showToast(throwable.getMessage());
            } else {
                LogUtils.e(throwable.getMessage());
                UIUtils.showToast(throwable.getMessage());
            }
        } else {
            LogUtils.e(throwable.getMessage());
            UIUtils.showToast(throwable.getMessage());
        }
    }

    /**
     * Renders the HTML message in a WebView with no base URL. The button opens ZhiFuActivity with
     * strUrl and leaves the dialog open behind it.
     */
    public void showOpenVipDialog(String strMessage, String strBtnTitle, String strUrl) {
        View village = View.inflate(this, R.layout.view_pay_tip, null);
        Button btnOpen = village.findViewById(R.id.btn_pay_open);
        WebView webView = village.findViewById(R.id.wv_message);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);

        btnOpen.setText(strBtnTitle);
        webView.loadDataWithBaseURL(null, strMessage, "text/html", "utf-8", null);

        btnOpen.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                Intent intent = new Intent(BaseActivity.this, ZhiFuActivity.class);
                intent.putExtra("url", strUrl);
                jumpToActivity(intent);
            }
        });

        mDialogOpenVip = new CustomDialog(this, village, R.style.MyDialog);
        mDialogOpenVip.show();
    }

    /**
     * Passes every event straight on. isShouldHideKeyboard is a helper a subclass can call from
     * its own dispatchTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when v is an EditText and the touch lies outside its window rectangle, edges included:
     * with left 10 and width 100, x=10 counts as outside and x=50 as inside. Non-EditText views
     * give false. The event is taken to be in window coordinates, as at activity dispatch.
     */
    public boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token does nothing. HIDE_NOT_ALWAYS leaves a keyboard that the user opened
     * explicitly.
     */
    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens the phone-binding screen and finishes this activity, so back does not return here.
     */
    public void onWxBindDailog() {
        jumpToActivity(WxBindMobileActivity.class);
        finish();
    }

    public void sendWxAuth(String strIntentOper) {
        // The intent-oper is stored before the request because the reply comes back later as an
        // EventBus event and the follow-up is read from MyApp then.
        MyApp.getInstance().setIntentOper(strIntentOper);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "altevan_weixin_login";
        msgApi.sendReq(req);
    }

    /**
     * Every pay field comes from the server's PayInfoData; nothing is computed or signed here. The
     * result of the payment is not handled in this method.
     */
    public void sendWxPay(PayInfoData payInfoData) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        // 微信开放平台审核通过的应用APPID
        request.appId = payInfoData.getAppid();
        // 微信分配的商户号
        request.partnerId = payInfoData.getPartnerid();
        // 预支付订单ID，微信生成的
        request.prepayId = payInfoData.getPrepayid();
        request.packageValue = payInfoData.getPackageX();
        // 随机字符串
        request.nonceStr = payInfoData.getNoncestr();
        // 时间戳
        request.timeStamp = payInfoData.getTimestamp();
        // 签名
        request.sign = payInfoData.getSign();
        // 发送调起微信的请求
        msgApi.sendReq(request);
    }

    public void paySuccess() {
        View village = View.inflate(mContext, R.layout.view_pay_vip_success, null);
        TextView tvMessage = village.findViewById(R.id.tv_message);
        TextView tvConfirm = village.findViewById(R.id.tv_comfirm);

        // The red "view orders" span comes from an HTML style attribute; tapping anywhere on the
        // message opens the order list.
        tvMessage.setText(Html.fromHtml("付款成功！您已成功开通VIP服务，现在可以开始使用了。<span style=\"color:#E6212A\">查看订单></span>"));

        CustomDialog dialog = new CustomDialog(mContext, village, R.style.MyDialog);

        tvMessage.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                jumpToActivity(OrderListActivity.class);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    private void registerBR() {

    }

    private void unRegisterBR() {

    }

    //更新App版本
    public void checkAppVersion(UpgradeVersionData newestVersionData, boolean isManualCheck) {
        // A null argument is ignored. The prompt appears only when the installed version code is
        // below the latest. It is forced when the installed code is also below the minimum:
        // installed 50, latest 55, minimum 52 is forced; minimum 48 is optional.
        if (newestVersionData == null) {
            return;
        }

        int versionCode = ToolUtils.getAPPVersion(mContext);
        if (versionCode < newestVersionData.getLatest_version_code()) {
            boolean isForceUpgrade = false;  //强制更新
            if (newestVersionData.getMin_version_code() > versionCode) {
                //强制更新
                isForceUpgrade = true;
            }

            View village = View.inflate(this, R.layout.dialog_upgrade_version, null);
            TextView tvTitle = village.findViewById(R.id.tv_title);
            TextView tvMessage = village.findViewById(R.id.tv_message);
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            Button btnUpgrade = village.findViewById(R.id.btn_upgrade);
            ImageView btnCancel = village.findViewById(R.id.btn_cancel);

            String title = "发现新版本：V" + newestVersionData.getLatest_version_name();
            tvTitle.setText(title);
            tvMessage.setText(newestVersionData.getUpdate_note());

            versionDialog = new CustomDialog(this, village, R.style.Dialog);

            boolean finalForceUpgrade = isForceUpgrade;
            // A forced upgrade hides the close button and turns off back-key and outside-tap
            // cancelling, so the only way out is the upgrade button.
            if (isForceUpgrade) {
                btnCancel.setVisibility(View.GONE);
                versionDialog.setCancelable(false);
                versionDialog.setCanceledOnTouchOutside(false);
            }

            btnUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On API 30 and up, all-files access is required; without it the settings
                    // screen opens and the click ends, so the user must tap upgrade again. Below
                    // API 30 the storage check asks with code 1100 and also ends the click.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivity(intent);
                            //否则先提升Android11权限
                            return;
                        }
                    } else {
                        //申请SDCard写入权限
                        if (!checkSDCardPermission()) {
                            return;
                        }
                    }

                    // An optional upgrade closes the dialog before downloading; a forced one keeps
                    // it on screen during the download.
                    if (!finalForceUpgrade) {
                        if (versionDialog != null && versionDialog.isShowing()) {
                            versionDialog.dismiss();
                        }
                    }

                    // Downloads the APK straight into the app's external Downloads directory,
                    // given with a trailing slash as the path.
                    AllenVersionChecker
                            .getInstance()
                            .downloadOnly(
                                    UIData.create().setDownloadUrl(newestVersionData.getUpdate_url())
                            )
                            .setDownloadAPKPath(BaseActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/")
                            .setDirectDownload(true)
                            .executeMission(mContext);
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (versionDialog != null && versionDialog.isShowing()) {
                        versionDialog.dismiss();
                    }
                }
            });

            //app update
            int latestVersionCode = (int) newestVersionData.getLatest_version_code();
            // Each stored value has the form "code|flag". The flag is true only the first time a
            // version is seen: stored "55|…" with latest 55 gives "55|false"; with latest 56 it
            // gives "56|true", and nothing stored gives "56|true".
            String reddotVerion = SharedPreferencesUtils.getString("about_reddot");
            LogUtils.e("xxxx", reddotVerion + " " + latestVersionCode);
            if (!TextUtils.isEmpty(reddotVerion)) {
                String[] versionArr = reddotVerion.split("\\|");
                String showCode = versionArr[0];
                if (!showCode.equals("" + latestVersionCode)) {
                    SharedPreferencesUtils.save("about_reddot", latestVersionCode + "|true");
                } else {
                    SharedPreferencesUtils.save("about_reddot", latestVersionCode + "|false");
                }
            } else {
                SharedPreferencesUtils.save("about_reddot", latestVersionCode + "|true");
            }

            // A second key follows the same rule on its own, so each key is cleared by its own
            // later check.
            reddotVerion = SharedPreferencesUtils.getString("app_version_reddot");
            if (!TextUtils.isEmpty(reddotVerion)) {
                String[] versionArr = reddotVerion.split("\\|");
                String showCode = versionArr[0];
                if (!showCode.equals("" + latestVersionCode)) {
                    SharedPreferencesUtils.save("app_version_reddot", latestVersionCode + "|true");
                } else {
                    SharedPreferencesUtils.save("app_version_reddot", latestVersionCode + "|false");
                }
            } else {
                SharedPreferencesUtils.save("app_version_reddot", latestVersionCode + "|true");
            }

            // The dialog is shown however the red-dot keys were updated.
            versionDialog.show();
        } else {
            // When already up to date, only a manual check gets the up-to-date toast; an automatic
            // check stays silent.
            if (isManualCheck) {
                UIUtils.showToast("当前已是最新版本");
            }
        }
    }

    //到应用市场评论
    public void onIntentAppMarket() {
        // The intent is started only if some installed activity accepts the market URI, so a
        // device without a store does nothing instead of throwing.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + this.getPackageName()));
        if (intent.resolveActivity(getPackageManager()) != null) {    //可以接收
            startActivity(intent);
        }
    }

    /**
     * Targets one explicit component in another package, without a resolve check, so startActivity
     * throws if that package or activity is missing.
     */
    public void goToTencentMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
        startActivity(goToMarket);
    }

    /**
     * A two-step dialog that can only be closed with the close icon. While the QR block is not
     * visible, confirm fetches the code, shows it with its expiry and relabels the button; once it
     * is visible, confirm opens the WeChat scanner.
     */
    public void showWxQrCode() {
        View village = View.inflate(this, R.layout.view_wx_qrcode, null);
        ImageView ivClose = village.findViewById(R.id.iv_close);
        TextView tvConfirm = village.findViewById(R.id.tv_confirm);
        LinearLayout llQrcode = village.findViewById(R.id.ll_QRCODE);
        ImageView ivQrcode = village.findViewById(R.id.iv_qrcode);
        TextView tvExpire = village.findViewById(R.id.tv_expire);

        CustomDialog dialog = new CustomDialog(mContext, village, R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {  //点击确定去微信扫描
                // The QR block's visibility is the only state telling the first tap from the
                // second; no field stores it.
                if (llQrcode.getVisibility() == View.VISIBLE) {
                    //到wx扫描界面
                    toWeChatScanDirect(mContext);
                } else {
                    //获取微信二维码
                    ApiRetrofit.getInstance().getWXQRCodeUrl()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                // A status other than 1 leaves the dialog as it was, so the user
                                // can tap again to retry.
                                if (resp.getStatus() == 1) {
                                    llQrcode.setVisibility(View.VISIBLE);
                                    tvExpire.setText("二维码有效期至:" + resp.getData().getExpire());

                                    Glide.with(mContext).load(resp.getData().getUrl()).into(ivQrcode);

                                    tvConfirm.setText("已关注,去微信->");
                                }
                            }, throwable -> UIUtils.showToast(throwable.getMessage()));
                }
            }
        });

        dialog.show();
    }

    /**
     * Same two-step flow as showWxQrCode, built from the view_wx_qrcode_subscribe layout instead.
     */
    public void showWxQrCodeBySubscribe() {
        View village = View.inflate(this, R.layout.view_wx_qrcode_subscribe, null);
        ImageView ivClose = village.findViewById(R.id.iv_close);
        TextView tvConfirm = village.findViewById(R.id.tv_confirm);
        LinearLayout llQrcode = village.findViewById(R.id.ll_QRCODE);
        ImageView ivQrcode = village.findViewById(R.id.iv_qrcode);
        TextView tvExpire = village.findViewById(R.id.tv_expire);

        CustomDialog dialog = new CustomDialog(mContext, village, R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {  //点击确定去微信扫描
                if (llQrcode.getVisibility() == View.VISIBLE) {
                    //到wx扫描界面
                    toWeChatScanDirect(mContext);
                } else {
                    //获取微信二维码
                    ApiRetrofit.getInstance().getWXQRCodeUrl()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                if (resp.getStatus() == 1) {
                                    llQrcode.setVisibility(View.VISIBLE);
                                    tvExpire.setText("二维码有效期至:" + resp.getData().getExpire());

                                    Glide.with(mContext).load(resp.getData().getUrl()).into(ivQrcode);

                                    tvConfirm.setText("已关注,去微信->");
                                }
                            }, throwable -> UIUtils.showToast(throwable.getMessage()));
                }
            }
        });

        dialog.show();
    }

    /**
     * Fetches the code first and builds the dialog only when status is 1. doOnSubscribe sits below
     * subscribeOn, so it runs on the calling thread and can show the loading dialog there.
     * doFinally sits after observeOn and hides that dialog on the main thread on success and on
     * error.
     */
    public void showWxQrCode2() {
        //获取微信二维码
        ApiRetrofit.getInstance().getWXQRCodeUrl().subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog("加载中...");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoadingDialog();
                })
                .subscribe(resp -> {
                    // Here confirm closes the dialog before opening the scanner, unlike the
                    // two-step variants, which keep theirs open.
                    if (resp.getStatus() == 1) {
                        View village = View.inflate(this, R.layout.view_wx_qrcode, null);
                        ImageView ivClose = village.findViewById(R.id.iv_close);
                        TextView tvConfirm = village.findViewById(R.id.tv_confirm);
                        LinearLayout llQrcode = village.findViewById(R.id.ll_QRCODE);
                        ImageView ivQrcode = village.findViewById(R.id.iv_qrcode);
                        TextView tvExpire = village.findViewById(R.id.tv_expire);

                        Glide.with(mContext)
                                .load(resp.getData().getUrl())
                                .into(ivQrcode);
                        tvExpire.setText("二维码有效期至:" + resp.getData().getExpire());

                        CustomDialog dialog = new CustomDialog(mContext, village, R.style.MyDialog);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        ivClose.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View view) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });

                        tvConfirm.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View view) {  //点击确定去微信扫描
                                if (null != dialog) {
                                    dialog.dismiss();
                                }

                                toWeChatScanDirect(mContext);
                            }
                        });

                        dialog.show();
                    }
                }, (Throwable throwable) -> {
                    onApiExceptionError(throwable);
                });
    }

    /**
     * Static so callers without an activity can use it. NEW_TASK allows a non-activity context,
     * and any exception, such as a missing app, is swallowed, so nothing happens then.
     */
    public static void toWeChatScanDirect(Context mContext) {
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setComponent(cmp);
            mContext.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 判断是否有相机权限
     *
     * @return
     */
    public boolean checkScanQrCodePermission() {
        // Returns true only when CAMERA is already granted. Otherwise it asks with request code
        // 1601 and returns false, so the caller must stop and wait for onRequestPermissionsResult.
        boolean isGranted = false;
        PackageManager pkm = getPackageManager();
        boolean has_permission = (pkm.checkPermission("android.permission.CAMERA", getPackageName()) == PackageManager.PERMISSION_GRANTED);
        if (has_permission) {
            isGranted = true;
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA},
                    1601);
        }

        return isGranted;
    }

    /**
     * 判断是否有存储权限
     *
     * @return
     */
    public boolean checkSDCardPermission() {
        // Checks only WRITE_EXTERNAL_STORAGE but asks for read and write together under request
        // code 1100. A grant leads to no automatic retry; the user repeats the action.
        boolean isGranted = false;
        PackageManager pkm = getPackageManager();
        boolean has_permission = (pkm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) == PackageManager.PERMISSION_GRANTED);
        if (has_permission) {
            isGranted = true;
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1100);
        }

        return isGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Each branch treats an empty grantResults array, as from an interrupted request, the same
        // as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1100) {
            // For 1100 the denial toast appears only when the first permission listed is one of
            // the two storage permissions.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (permissions.length > 0 && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                    showToast("请求失败, 请授予物性表APP\"存储\"权限后再试");
                }
            }
        } else if (requestCode == 1600) {
            // Code 1600 only shows the camera toast on denial and resumes nothing.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showToast("请求失败, 请授予物性表APP\"相机\"权限后再试");
            }
        } else if (requestCode == 1601) {
            // Request 1601 is issued by checkScanQrCodePermission. Once granted, the scan is
            // resumed in this activity by calling openScanQrCodeActivity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //to OpenQrcode
                openScanQrCodeActivity();
            } else {
                showToast("请求失败, 请授予物性表APP\"相机\"权限后再试");
            }
        }
    }
}
