/*
 * Drives the SDK's one-tap phone-number login page and turns its token into a logged-in session. A
 * single shared instance, created through getInstance, sets up the SDK's token listener, click
 * listener, custom overlay layout and page styling in initUMLoginView. showUMLogin then asks the
 * SDK for a token with a 5000 ms timeout. On a success code, the token goes to the server through
 * AppRepository on an IO thread, the returned user and session id are written to an MMKV store,
 * EventBus login events are posted and the page is closed. The fields intentOper and
 * mPrivacyCheckState carry state from showUMLogin into the later callbacks, and mContext serves
 * every activity start, loading indicator and toast.
 */
package com.zalvano.suzaoimforandroid.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.ui.login.LoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.RegCompleteActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.RandomStringGenerator;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mmkv.MMKV;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UMVerifyLogin {

    /**
     * The instance is volatile so the double-checked locking in getInstance publishes a fully
     * built object. Each call to getInstance replaces the stored Context with its argument.
     */
    public static volatile UMVerifyLogin instance;
    /**
     * Passed to the SDK and cast to BaseActivity inside the callbacks, so it must still be a
     * BaseActivity when a token or click result arrives.
     */
    private Context mContext;
    /**
     * When intentOper equals this value, a successful login posts "Login_Intent_Oper" and skips
     * the profile-completeness check.
     */
    public static String Oper_PopWindow_Login = "Oper_PopWindow_Login";
    UMVerifyHelper umVerifyHelper;
    /**
     * Agreement checkbox state as last reported by SDK click code 700003; showUMLogin resets it to
     * false, and it gates the iv_login_wx button.
     */
    public boolean mPrivacyCheckState = false;
    /**
     * Tag forwarded as the "IntentOper" extra to the next login screen and to sendWxAuth; empty
     * until showUMLogin or the setter assigns it.
     */
    private String intentOper = "";

    public String getIntentOper() {
        return intentOper;
    }

    public void setIntentOper(String intentOper) {
        this.intentOper = intentOper;
    }

    /**
     * Later calls return the same instance and replace the stored context with their argument.
     * The helpers below cast that context to BaseActivity, so it must be one.
     */
    public static UMVerifyLogin getInstance(Context context) {
        if (instance == null) {
            synchronized (UMVerifyLogin.class) {//保证异步处理安全操作
                if (instance == null) {
                    instance = new UMVerifyLogin(context);
                }
            }
        }
        instance.mContext = context;
        return instance;
    }

    /**
     * Runs the full SDK setup while constructing; getInstance calls this only when no shared
     * instance exists yet.
     */
    public UMVerifyLogin(Context context) {
        mContext=context;
        initUMLoginView();
    }

    /**
     * Registers the listeners first, then removes any earlier overlay configs before adding the
     * new one, so running it again replaces the overlays instead of stacking them.
     */
    public void initUMLoginView(){
        umVerifyHelper = UMVerifyHelper.getInstance(mContext, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                LogUtils.e("UMTokenResultListener login Success:"+s);
                // The SDK loading indicator is hidden for every token result before the JSON is
                // parsed.
                umVerifyHelper.hideLoginLoading();
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    // Only code 600000 leads to the server call; any other code here is only
                    // logged. A missing "code" key throws JSONException, which the catch turns
                    // into a toast.
                    if(jsonObj.getString("code").equalsIgnoreCase("600000"))
                    {
                        String token=jsonObj.getString("token");
                        // The loading dialog opens before the request, and doFinally closes it
                        // whether the chain succeeds, fails or is disposed.
                        showBaseLoading(Utils.getString(R.string.txt_logining));
                        // A new repository is built for each login from the app component of
                        // mContext.
                        AppRepository mRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
                        mRepository.byOneStepV2(token).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(() -> hideBaseLoading())
                                .subscribe(resp -> {
                                    if(resp.getStatus()==1)  //登录成功
                                    {
                                        UserInfoBean bean = resp.getUser();
                                        // All session data goes into one MMKV instance opened in
                                        // multi-process mode, under fixed keys that other code
                                        // reads back.
                                        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA",MMKV.MULTI_PROCESS_MODE);
                                        mmkv.encode("SP_USER_DATA",bean);
                                        mmkv.encode("SP_USER_TOKEN",resp.getSid());
                                        // A fresh random string is stored as the session id on
                                        // every successful login.
                                        mmkv.encode("SP_SENSORSDATA_SESSIONID", RandomStringGenerator.generateRandomString());
                                        SensorsDataAPIUtil.login(""+bean.getId());  //神策数据统计
                                        mmkv.encode("SP_USER_NAME",bean.getCellphone());
                                        mmkv.encode("SP_USER_ID",bean.getId());
                                        mmkv.encode("SP_LOGIN_ACCOUNT_NAME",bean.getCellphone());
                                        mmkv.encode("upgrade_status",bean.getUpgrade_status());  //会员升级状态
                                        mmkv.encode("SP_WELCOME_SHOW_AD", 0);
                                        //进行阿里云消息账号绑定(a+用户ID)
                                        MyApplication myApplication= MyApplication.getInstance();
                                        // The push account is the letter "a" plus the user id, so
                                        // id 42 binds as "a42".
                                        myApplication.bindAliyunPushAccount("a"+resp.getUser().getId());

                                        // EVENT_APP_LOGIN is posted on every successful login,
                                        // before the branch on intentOper.
                                        EventBus.getDefault().post(new MessageEvent<>("EVENT_APP_LOGIN"));  //发布全局登录事件
                                        // A popup-started login only posts the extra event.
                                        // Otherwise RegCompleteActivity opens, with intentOper
                                        // forwarded, when the name, company or industry is empty.
                                        if(getIntentOper().equalsIgnoreCase(Oper_PopWindow_Login)){
                                            EventBus.getDefault().post(new MessageEvent<>("Login_Intent_Oper"));  //发布带登录事件
                                        } else {
                                            //个人信息不完整时跳转补全页面
                                            if (StringUtils.isEmpty(bean.getName())
                                                    || StringUtils.isEmpty(bean.getCompany())
                                                    || StringUtils.isEmpty(bean.getIndustry())) {
                                                Intent intent = new Intent(mContext, RegCompleteActivity.class);
                                                intent.putExtra("IntentOper", getIntentOper());
                                                ((BaseActivity) mContext).startActivity(intent);
                                            }
                                        }

                                        //关闭一键登录页面
                                        closeUMLogin();
                                    }
                                    else
                                    {
                                        // Uses the first server error, or the generic text when
                                        // the list is empty.
                                        String errTxt = ObjectUtils.isNotEmpty(resp.getErrors())?resp.getErrors().get(0):Utils.getString(R.string.unknown_error);
                                        showBaseToastMessage(errTxt);
                                    }
                                }, throwable -> {
                                    // Network errors and errors thrown in the success handler end
                                    // here and show the throwable's message as a toast.
                                    showBaseToastMessage(throwable.getMessage());
                                });
                    }
                } catch (JSONException e) {
                    // A malformed token result string is logged and its parse message shown as a
                    // toast.
                    e.printStackTrace();
                    showBaseToastMessage(e.getMessage());
                }
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtils.e("UMTokenResultListener login Failed:"+s);
                umVerifyHelper.hideLoginLoading();
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    // Codes other than 600000 and 600001 send the user to LoginActivity and close
                    // the one-tap page; 600001 leaves the page as it is.
                    if(!jsonObj.getString("code").equalsIgnoreCase("600000")){
                        if(!jsonObj.getString("code").equalsIgnoreCase("600001"))
                        {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            ((BaseActivity) mContext).startActivity(intent);
                            closeUMLogin();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showBaseToastMessage(e.getMessage());
                }
            }
        });

        //设置控件事件监听
        umVerifyHelper.setUIClickListener(new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                LogUtils.e("UIClickListener:code:" + code + " json:" + jsonObj);
                try {
                    // Only click code 700003 is parsed; every other code is just logged. The
                    // isChecked key is optional, so mPrivacyCheckState keeps its previous value
                    // when the key is absent.
                    if(code.equalsIgnoreCase("700003"))
                    {
                        JSONObject jsonObject = new JSONObject(jsonObj);
                        if(jsonObject.has("isChecked")) //点击登录button时协议选框状态
                        {
                            mPrivacyCheckState = jsonObject.getBoolean("isChecked");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Clears overlays left from an earlier setup before the new XML overlay is added below.
        umVerifyHelper.removeAuthRegisterViewConfig();
        umVerifyHelper.removeAuthRegisterXmlConfig();
        umVerifyHelper.closeAuthPageReturnBack(true);
        // Custom overlay with back, other-login and iv_login_wx buttons; each uses
        // OnSingleClickListener and is wired once the view exists.
        UMAuthRegisterXmlConfig mAuthXmlConfig = new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.view_umeng_onelogin, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        //此回调在自定义控件添加到rootView后回调
                        view.findViewById(R.id.iv_back).setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                closeUMLogin();
                            }
                        });
                        //其他方式登录,关闭一键登录页面
                        view.findViewById(R.id.tv_other_login).setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                // The one-tap page is closed before LoginActivity starts, and
                                // intentOper travels along so that screen can continue the same
                                // flow.
                                closeUMLogin();
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("IntentOper",getIntentOper());
                                ((BaseActivity) mContext).startActivity(intent);
                            }
                        });
                        view.findViewById(R.id.iv_login_wx).setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                // Since the flag changes only on click code 700003, tapping this
                                // before any such event finds the false value set by showUMLogin
                                // and shows the toast.
                                if(!mPrivacyCheckState){
                                    //toast显示
                                    showBaseToastMessage("请阅读并勾选用户协议和隐私政策");
                                } else {
                                    ((BaseActivity) mContext).sendWxAuth(getIntentOper(),"FromUMeng");
                                }
                            }
                        });
                    }
                }).build();
        umVerifyHelper.addAuthRegisterXmlConfig(mAuthXmlConfig);

        // The page styling values go straight to the SDK builder. setPrivacyState(false) matches
        // the false reset of mPrivacyCheckState in showUMLogin, so the SDK checkbox and the local
        // flag both start unchecked.
        UMAuthUIConfig mAuthUIConfig = new UMAuthUIConfig.Builder()
                .setNavReturnHidden(true)  //隐藏导航栏返回按钮
                .setNavHidden(true)  //设置标题栏不展示
                .setLogoHidden(true)  //设置logo不展示
                .setLightColor(true)  //设置状态栏（非页面）显示黑色字体，false白色字体
                .setNumberSizeDp(31)
                .setNumFieldOffsetY(290)  //设置号码栏Y轴偏移量
                .setNumberColor(Color.parseColor("#333333")) //设置号码栏字体颜色
                .setSloganHidden(false)  //显示slogan
                .setSloganTextSizeDp(12)  //设置slogon的文字大小
                .setSloganTextColor(Color.parseColor("#bbbbbb"))  //设置slogan控件字体颜色
                .setSloganOffsetY_B(30)  //设置slogan控件距离屏幕底部的距离
                .setLogBtnText("手机一键登录")  //设置登录按钮文字
                .setLogBtnTextSizeDp(20)  //设置登录按钮文字大小
                .setLogBtnTextColor(Color.parseColor("#ffffff"))  //设置登录按钮字体颜色
                .setLogBtnOffsetY(415)  //设置登录按钮Y轴偏移量
                .setLogBtnBackgroundPath("shape_umeng_login_btn_bg")  //设置登录按钮背景
                .setLogBtnMarginLeftAndRight(33)  //登录按钮距左右边界距离
                .setSwitchAccHidden(true) //设置切换按钮特性hidden
                .setPrivacyState(false)  //设置隐私条款默认选框状态 true为勾选，false为未勾选
                .setCheckboxHidden(false) //显示协议选框
                .setPrivacyBefore("我已阅读并同意")  //协议前的文字
                .setAppPrivacyOne("《用户协议》","https://www.app-site.example/page/agreementPlastic?view=app")
                .setAppPrivacyTwo("《隐私条款》","https://www.app-site.example/page/privacyPolicyPlastic?view=app")
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#333333"))  //前部文字，协议文字
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setProtocolAction("com.altevan.data.webview")
                .setPackageName(mContext.getPackageName())   //设置跳转进行浏览协议详细内容的页面要用到当前App包名
                .setProtocolGravity(Gravity.LEFT)//协议内容展示位置
                .setPrivacyTextSizeDp(12)  //协议字体大小
                .setProtocolLayoutGravity(Gravity.LEFT)  //协议Layout的gravity为left
                .setUncheckedImgPath("icon_checkbox") //选项框图标路径
                .setCheckedImgPath("icon_checkbox_p")
                .setPrivacyOffsetY(346)  //设置隐私条款Y轴偏移量
                .setLogBtnToastHidden(true)  //隐藏未勾选协议时的默认Toast
                .setPrivacyAlertIsNeedShow(true)  //设置是否需要显示隐私条款协议二次弹窗
                .setPrivacyAlertCloseBtnShow(false)  //不显示弹窗的关闭按钮
                .setPrivacyAlertIsNeedAutoLogin(true) //设置同意协议并登录按钮是否需要自动点击
                .setPrivacyAlertCornerRadiusArray(new int[]{12,12,12,12}) //设置dialog圆角
                .setPrivacyAlertContentHorizontalMargin(33)  //设置内容界面水平margin
                .setPrivacyAlertWidth(300) //设置弹窗宽度
                .setPrivacyAlertHeight(220) //设置弹窗高度
                .setPrivacyAlertAlignment(1) //设置弹窗位置
                .setPrivacyAlertBtnTextSize(18) //同意协议按钮字体大小
                .setPrivacyAlertBtnBackgroundImgDrawable(ArtUtils.getDrawablebyResource(mContext,R.drawable.shape_umeng_login_btn_bg)) //设置dialog中按钮的背景图片
                .setPrivacyAlertBtnWidth(200) //按钮宽度
                .setPrivacyAlertBtnHeigth(50) //按钮高度
                .setPrivacyAlertBtnTextColor(Color.parseColor("#ffffff")) //字体颜色
                .setPrivacyAlertTitleTextSize(18)  //标题字体大小
                .setPrivacyAlertTitleOffsetY(20)  //设置Title距离Dialog顶部的距离
                .setPrivacyAlertContentTextSize(12) //隐私提示文字大小
                .setPrivacyAlertContentVerticalMargin(20)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                .create();
        // Applied after the overlay is registered, so the styled page and the custom layout are
        // both set before showUMLogin requests a token.
        umVerifyHelper.setAuthUIConfig(mAuthUIConfig);
    }

    /**
     * Gives callers direct access to the configured SDK helper, for example to hide its loading
     * view or close the page.
     */
    public UMVerifyHelper getUMVerifyHelper(){
        return umVerifyHelper;
    }

    public void showUMLogin(){
        // An empty intentOper means a successful login runs the profile-completeness check rather
        // than posting Login_Intent_Oper.
        showUMLogin("");
    }

    public void showUMLogin(String intentOper){
        // Set before the token request, so the callbacks read this attempt's tag; the checkbox
        // flag is reset to match the unchecked default in the page styling.
        setIntentOper(intentOper);
        mPrivacyCheckState = false;
        //参数1为当前Activity，参数2为超时时间（单位：毫秒）
        umVerifyHelper.getLoginToken(mContext, 5000);
    }

    //关闭一键登录页面
    public void closeUMLogin(){
        // Guards the quit call, so closing before the helper is assigned does nothing.
        if (umVerifyHelper !=null)
        {
            umVerifyHelper.quitLoginPage();
        }
    }

    /**
     * Unlike closeUMLogin, this calls the helper without a null check.
     */
    public void hidenUMLoading(){
        umVerifyHelper.hideLoginLoading();
    }

    /**
     * These UI helpers cast mContext to BaseActivity, so any other Context throws
     * ClassCastException at the first callback that shows a dialog or toast.
     */
    public void showBaseLoading(String message){
        ((BaseActivity) mContext).showBaseLoading(message);
    }

    public void hideBaseLoading(){
        ((BaseActivity) mContext).hideBaseLoading();
    }

    public void showBaseToastMessage(String message){
        //toast显示
        ((BaseActivity) mContext).showBaseToastMessage(message);
    }
}
