/*
 * Drives the account flows over the network: startup configuration, password, SMS-code and
 * WeChat-code login, logout, captcha fetching, registration, and changes to password, email and
 * phone. Each method takes a request observable from the AppRepository, subscribes on the IO
 * scheduler and handles the reply on the main thread. It answers its caller by setting msg.what
 * and calling handleMessageToTarget, or by showing a message on the target view. The methods share
 * the multi-process MMKV store "SP_ALTEVAN_DATA": the login flows fill the session keys, and
 * logout and the startup login check remove them.
 */
package com.zalvano.suzaoimforandroid.mvp.presenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.MyApplication;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiLoginResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.AppInitBaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.WXLoginRespBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AppPopupWindowData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AppStartData;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.PasswordCipher;
import com.zalvano.suzaoimforandroid.utils.RandomStringGenerator;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Presenter whose mModel is the AppRepository built in the constructor. Every public method
 * returns as soon as its request is subscribed, and its outcome arrives later through the Message
 * target or the view, so callers must not expect stored values to be ready when the call returns.
 */
public class LoginPresenter extends BasePresenter<AppRepository> {
    /**
     * Shared error handler taken from the AppComponent. Each ErrorHandleSubscriber built with it
     * receives onError, so those onNext bodies only ever see delivered responses, and network or
     * parse failures surface through this handler instead of the calling method.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * Builds the repository through the component's repository manager and hands it to
     * BasePresenter, which exposes it as mModel for every method below.
     */
    public LoginPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(AppRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Requests the init configuration on the IO scheduler and receives it on the main thread
     * without reading or storing any field. Only a failure has an effect, through the shared error
     * handler. The Message overload below is the variant that persists the reply.
     */
    public void getAppInit() {
        mModel.getAppInit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<AppInitBaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(AppInitBaseResponse response) {

                    }
                });
    }

    /**
     * The lint suppression covers the Disposable that subscribe returns, which this method does
     * not keep or register with addDispose.
     */
    @SuppressLint("CheckResult")
    public void checkInternal() {
        mModel.checkInternal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // Each method reopens the same store by its ID in multi-process mode rather
                    // than holding it in a field, so every method reads and writes the same shared
                    // key space.
                    MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                    // body.string() reads the whole reply as text. JSONObject parsing and getInt
                    // throw on malformed text or a missing status key, and RxJava routes an
                    // exception thrown inside this consumer to the error consumer, which only
                    // prints the stack trace, so in that case nothing is written.
                    JSONObject jsonObject = new JSONObject(body.string());
                    int status = jsonObject.getInt("status");
                    // Example: {"status":1,"captcha_placeholder":"X"} stores X, while status 0 or
                    // any other value stores the fixed fallback text. The key is therefore
                    // overwritten on every reply that parses.
                    if (status == 1) {
                        mmkv.encode("captcha_placeholder", jsonObject.getString("captcha_placeholder"));
                    } else {
                        mmkv.encode("captcha_placeholder", "验证码");
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Deletes the current account and sends what 114 only when the reply's status is 1; any other
     * status shows the server's error text. It uses plain lambdas instead of
     * ErrorHandleSubscriber, so a network failure shows the generic unknown_error string and never
     * reaches mErrorHandler.
     */
    public void deleteAccount(Message msg) {
        IView iView = msg.getTarget();
        mModel.deleteAccount()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe sits after subscribeOn, so in RxJava 2 it runs on the thread
                    // that calls subscribe rather than on the IO thread. That lets showLoading
                    // touch the view, and addDispose ties the request to the presenter's disposal.
                    // The same pattern repeats in each spinner-showing method below.
                    addDispose(disposable);
                    iView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs once after success, after an error or on disposal, so the
                    // spinner is hidden whatever the outcome.
                    iView.hideLoading();
                })
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        msg.what = 114;
                        msg.handleMessageToTarget();
                    } else {
                        iView.showMessage(response.getErrors());
                    }
                }, e -> iView.showMessage(Utils.getString(R.string.unknown_error)));
    }

    /**
     * Runs four requests in sequence: init configuration, start data, popup-window data and the
     * login check. Each flatMap stores the previous reply in MMKV before returning the next
     * request, so a failure at any step skips the rest and goes straight to the error consumer.
     * Both the success and the error path send what 600, so the target gets exactly one signal to
     * continue, however far the storing got.
     */
    public void getAppInit(Message msg) {
        // Opened once and captured by every stage of the chain, so all four stages write to the
        // same store.
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mModel.getAppInit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<AppInitBaseResponse, ObservableSource<BaseApiResponse<AppStartData>>>() {
                    @Override
                    public ObservableSource<BaseApiResponse<AppStartData>> apply(@NonNull AppInitBaseResponse response) throws Exception {
                        // Copies the upgrade status, list-ad ratio and scan-to-H5 setting from the
                        // init reply. The same six writes, ending with the two search-ad keys, are
                        // repeated in logout's onNext, so a key renamed here must be renamed there
                        // as well.
                        mmkv.encode("MMKV_CHEACK_UPGRADE_STATUS", response.getCheck_upgrade_status());
                        mmkv.encode("MMKV_AD_RATIO", response.getList_ad_ratio());
                        mmkv.encode("MMKV_SCAN2H5", response.getScan_to_h5());
                        // Forced to 0 on each init reply instead of being read from the server.
                        mmkv.encode("MMKV_THIRD_PARTY_AD", 0);
                        // 查询弹窗广告js变量配置
                        mmkv.encode("SP_AD_SEARCH_SWITCH", response.isSearch_ad());
                        mmkv.encode("SP_AD_SEARCH_URL", response.getSearch_ad_url());
                        // 首页默认导航位置
                        mmkv.encode("Default_Nav_Postion", response.getHome_page_default());
                        // VipButton is written only when the reply carries a notification; when it
                        // is null the JSON stored earlier stays in place and is not cleared.
                        if (response.getVipNotification() != null) {
                            mmkv.encode("VipButton", GsonUtils.toJson(response.getVipNotification()));
                        }
                        // Returning this observable makes it the next stage, so the start-data
                        // request is made only after the init reply has been stored.
                        return mModel.getAppStart();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<BaseApiResponse<AppStartData>, ObservableSource<BaseApiResponse<AppPopupWindowData>>>() {
                    @Override
                    public ObservableSource<BaseApiResponse<AppPopupWindowData>> apply(@NonNull BaseApiResponse<AppStartData> responseAppStartData) throws Exception {
                        AppStartData startData = responseAppStartData.getData();
                        // The start data is kept as JSON text, not as an object, so any reader
                        // must parse it back from the string.
                        mmkv.encode("MMKV_APP_START_DATA", GsonUtils.toJson(startData));
                        return mModel.getAppPopupWindowData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<BaseApiResponse<AppPopupWindowData>, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(@NonNull BaseApiResponse<AppPopupWindowData> responseAppPopupWindowData) throws Exception {
                        // The stage needs both a success flag and a non-null payload. Otherwise
                        // the four answer-window keys are removed, so values from an earlier
                        // launch cannot survive a failed or empty reply.
                        if (responseAppPopupWindowData.isSuccess() && responseAppPopupWindowData.getData() != null) {
                            mmkv.encode("ANSWER_BIG_WINDOW", responseAppPopupWindowData.getData().getAnswerBigWindow());
                            mmkv.encode("ANSWER_SMALL_WINDOW", responseAppPopupWindowData.getData().getAnswerSmallWindow());
                            mmkv.encode("ANSWER_HIDDEN_SWITCH", responseAppPopupWindowData.getData().getHiddenSwitch());
                            mmkv.encode("MMKV_ANSWER_URL", responseAppPopupWindowData.getData().getUrl());
                        } else {
                            mmkv.removeValueForKey("ANSWER_BIG_WINDOW");
                            mmkv.removeValueForKey("ANSWER_SMALL_WINDOW");
                            mmkv.removeValueForKey("ANSWER_HIDDEN_SWITCH");
                            mmkv.removeValueForKey("MMKV_ANSWER_URL");
                        }
                        // The login-check reply reaches the final subscriber below, which decides
                        // whether the stored session is kept.
                        return mModel.checkLogin();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On status 0 the token, analytics session ID, user ID, user data, enterprise
                    // registration data and enterprise bind button are removed and the push
                    // account is unbound. Any other status, such as 1, leaves the session as it
                    // was.
                    if (response.getStatus() == 0) {
                        // 清除私有数据
                        mmkv.removeValueForKey("SP_USER_TOKEN");
                        mmkv.removeValueForKey("SP_SENSORSDATA_SESSIONID");
                        mmkv.removeValueForKey("SP_USER_ID");
                        mmkv.removeValueForKey("SP_USER_DATA");
                        mmkv.removeValueForKey("SP_ENTERPRISE_REG_DATA");
                        mmkv.removeValueForKey("EnterpriseBindButton");
                        MyApplication.getInstance().unbindAliyunPushAccount();
                    }
                    msg.what = 600;
                    msg.handleMessageToTarget();
                }, (e) -> {
                    msg.what = 600;
                    msg.handleMessageToTarget();
                });
    }

    /**
     * Calls logout and, whatever status its reply holds, clears the session keys, unbinds the push
     * account and fetches fresh init configuration. Only a failed logout or init request stops the
     * chain; the error then goes to mErrorHandler and the target gets no 101.
     */
    public void logout(Message msg) {
        mModel.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<BaseResponse, ObservableSource<AppInitBaseResponse>>() {
                    @Override
                    public ObservableSource<AppInitBaseResponse> apply(@NonNull BaseResponse response) throws Exception {
                        // Clears a wider set than the login check in getAppInit(msg): besides the
                        // session keys it also removes SP_AD_SEARCH_TIP, SP_WELCOME_SHOW_AD and
                        // PKPlasticDataKeyV2.
                        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                        mmkv.removeValueForKey("SP_USER_TOKEN");
                        mmkv.removeValueForKey("SP_AD_SEARCH_TIP");
                        mmkv.removeValueForKey("SP_SENSORSDATA_SESSIONID");
                        mmkv.removeValueForKey("SP_USER_ID");
                        mmkv.removeValueForKey("SP_USER_DATA");
                        mmkv.removeValueForKey("SP_ENTERPRISE_REG_DATA");
                        mmkv.removeValueForKey("SP_WELCOME_SHOW_AD");
                        mmkv.removeValueForKey("PKPlasticDataKeyV2");
                        mmkv.removeValueForKey("EnterpriseBindButton");

                        MyApplication.getInstance().unbindAliyunPushAccount();

                        // Fetching init configuration again lets its keys be rewritten after the
                        // session has gone.
                        return mModel.getAppInit();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<AppInitBaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(AppInitBaseResponse response) {
                        // 退出登录成功
                        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                        // Stores the same six init keys as getAppInit(msg), but leaves
                        // Default_Nav_Postion and VipButton untouched.
                        mmkv.encode("MMKV_CHEACK_UPGRADE_STATUS", response.getCheck_upgrade_status());
                        mmkv.encode("MMKV_AD_RATIO", response.getList_ad_ratio());
                        mmkv.encode("MMKV_SCAN2H5", response.getScan_to_h5());
                        mmkv.encode("MMKV_THIRD_PARTY_AD", 0);
                        // 查询弹窗广告js变量配置
                        mmkv.encode("SP_AD_SEARCH_SWITCH", response.isSearch_ad());
                        mmkv.encode("SP_AD_SEARCH_URL", response.getSearch_ad_url());

                        // The logout event is posted only after the store has been updated, and
                        // what 101 is sent to the target after that.
                        EventBus.getDefault().post(new MessageEvent<String>("EVENT_APP_LOGIN_OUT"));
                        msg.what = 101;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Logs in with account name and password. On status 1 it stores the user, token, a fresh
     * random analytics session ID, the account name and the encrypted password, then binds push,
     * posts the login event and picks the next screen code; any other status shows the first
     * server error.
     */
    public void login(Message msg, String userName, String password) {
        // The target must be a DefaultIView; any other IView throws ClassCastException here before
        // the request is made. The same cast opens most methods below.
        DefaultIView iView = (DefaultIView) msg.getTarget();
        mModel.login(userName, password)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Shows the logging-in text while the request runs; doFinally below hides it
                    // on every outcome.
                    iView.showCLoading(Utils.getString(R.string.txt_logining));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    iView.hideCLoading();
                })
                .subscribe(new ErrorHandleSubscriber<ApiLoginResp>(mErrorHandler) {
                    @Override
                    public void onNext(ApiLoginResp apiLoginResp) {
                        if (apiLoginResp.getStatus() == 1) {
                            //登陆成功 保存用户登陆信息
                            UserInfoBean user = apiLoginResp.getUser();

                            // Every write here completes before the EVENT_APP_LOGIN post below, so
                            // any subscriber that reads the store when the event arrives finds the
                            // new session.
                            MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                            mmkv.encode("SP_USER_DATA", user);
                            mmkv.encode("SP_USER_TOKEN", apiLoginResp.getSid());
                            // Each successful login gets a new random analytics session ID,
                            // replacing any one stored earlier.
                            mmkv.encode("SP_SENSORSDATA_SESSIONID", RandomStringGenerator.generateRandomString());

                            //SA登陆
                            SensorsDataAPIUtil.login(user.getId() + "");
                            // The name the user typed, not a field of the server's user record, is
                            // stored as both SP_USER_NAME and SP_LOGIN_ACCOUNT_NAME; the SMS and
                            // WeChat flows store the cellphone from the user record instead.
                            mmkv.encode("SP_USER_NAME", userName);
                            //记住用户名和密码

                            mmkv.encode("SP_USER_ID", user.getId());
                            mmkv.encode("SP_LOGIN_ACCOUNT_NAME", userName);
                            // Only this password flow stores a password, and it passes through
                            // PasswordCipher.encrypt first; the SMS and WeChat flows do not touch
                            // SP_LOGIN_USER_PASSWORD.
                            mmkv.encode("SP_LOGIN_USER_PASSWORD", PasswordCipher.encrypt(password));
                            mmkv.encode("upgrade_status", user.getUpgrade_status());
                            // Reset to 0 on login; logout removes this key.
                            mmkv.encode("SP_WELCOME_SHOW_AD", 0);

                            // 给用户绑定阿里云推送账号
                            MyApplication.getInstance().bindAliyunPushAccount("a" + apiLoginResp.getUser().getId());

                            //login事件
                            EventBus.getDefault().post(new MessageEvent<String>("EVENT_APP_LOGIN"));

                            // If any of name, company or industry is empty, meaning null or zero
                            // length for StringUtils.isEmpty, the result is what 107. Example:
                            // name "A", company "" and industry "B" gives 107, while all three
                            // filled gives 100.
                            if (StringUtils.isEmpty(user.getName()) || StringUtils.isEmpty(user.getCompany()) || StringUtils.isEmpty(user.getIndustry())) {
                                //如果用户信息不全，跳转到 完善信息页面
                                msg.what = 107;
                                msg.handleMessageToTarget();
                            } else {
                                //登陆成功 关闭登陆页面
                                msg.what = 100;
                                msg.handleMessageToTarget();
                            }
                        } else { //失败
                            // Here getErrors() is a list: its first entry is shown, or
                            // unknown_error when the list is null or empty.
                            iView.showMessage(ObjectUtils.isNotEmpty(apiLoginResp.getErrors()) ? apiLoginResp.getErrors().get(0) : Utils.getString(R.string.unknown_error));
                        }
                    }
                });
    }


    /**
     * @param mobile 手机号
     * @param smsCode 短信验证码
     */
    public void loginByPhoneCaptcha(Message msg, String mobile, String smsCode) {
        // Same success path as login, except that the account name stored is the cellphone from
        // the reply and no password is kept.
        DefaultIView iView = (DefaultIView) msg.getTarget();
        mModel.loginByPhoneCaptcha(mobile, smsCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    iView.showCLoading(Utils.getString(R.string.txt_logining));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    iView.hideCLoading();
                })
                .subscribe(new ErrorHandleSubscriber<ApiLoginResp>(mErrorHandler) {
                    @Override
                    public void onNext(ApiLoginResp apiLoginResp) {
                        if (apiLoginResp.getStatus() == 1) {
                            //登陆成功 保存用户登陆信息
                            UserInfoBean user = apiLoginResp.getUser();

                            // Writes happen before the login event is posted, as in login.
                            MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                            mmkv.encode("SP_USER_DATA", user);
                            mmkv.encode("SP_USER_TOKEN", apiLoginResp.getSid());
                            mmkv.encode("SP_SENSORSDATA_SESSIONID", RandomStringGenerator.generateRandomString());

                            //SA登陆
                            SensorsDataAPIUtil.login(user.getId() + "");
                            // user.getCellphone() is stored rather than the mobile argument, so
                            // the saved value is whatever the server returns.
                            mmkv.encode("SP_USER_NAME", user.getCellphone());
                            //记住用户名

                            mmkv.encode("SP_USER_ID", user.getId());
                            mmkv.encode("SP_LOGIN_ACCOUNT_NAME", user.getCellphone());
                            mmkv.encode("upgrade_status", user.getUpgrade_status());
                            // Reset to 0 here as in the password login.
                            mmkv.encode("SP_WELCOME_SHOW_AD", 0);

                            // 给用户绑定阿里云推送账号
                            MyApplication.getInstance().bindAliyunPushAccount("a" + apiLoginResp.getUser().getId());

                            //login事件
                            EventBus.getDefault().post(new MessageEvent<String>("EVENT_APP_LOGIN"));

                            // Same completeness rule as login: any empty name, company or industry
                            // gives 107, otherwise 100.
                            if (StringUtils.isEmpty(user.getName()) || StringUtils.isEmpty(user.getCompany()) || StringUtils.isEmpty(user.getIndustry())) {
                                //如果用户信息不全，跳转到 完善信息页面
                                msg.what = 107;
                                msg.handleMessageToTarget();
                            } else {
                                //登陆成功 关闭登陆页面
                                msg.what = 100;
                                msg.handleMessageToTarget();
                            }
                        } else { //失败
                            // The first server error is shown, or unknown_error when the list is
                            // null or empty.
                            iView.showMessage(ObjectUtils.isNotEmpty(apiLoginResp.getErrors()) ? apiLoginResp.getErrors().get(0) : Utils.getString(R.string.unknown_error));
                        }
                    }
                });
    }


    /**
     * Sends the code through loginForWx. Status 1 with has_user 1 logs in like the SMS flow;
     * status 1 with any other has_user value sends what 111 without storing anything; any other
     * status shows the error text.
     */
    public void loginByWx(Message msg, String code) {
        DefaultIView iView = (DefaultIView) msg.getTarget();
        mModel.loginForWx(code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    iView.showCLoading(Utils.getString(R.string.txt_logining));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    iView.hideCLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<WXLoginRespBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<WXLoginRespBean> response) {
                        if (response.getStatus() == 1) {
                            // Example: status 1 with has_user 0 gives what 111 and the store is
                            // left untouched.
                            if (response.getData().getHas_user() == 1) {
                                //登陆成功 保存用户登陆信息
                                UserInfoBean user = response.getData().getUser();

                                MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                                mmkv.encode("SP_USER_DATA", user);
                                mmkv.encode("SP_USER_TOKEN", response.getData().getSid());
                                mmkv.encode("SP_SENSORSDATA_SESSIONID", RandomStringGenerator.generateRandomString());

                                //SA登陆
                                SensorsDataAPIUtil.login(user.getId() + "");
                                mmkv.encode("SP_USER_NAME", user.getCellphone());
                                //记住用户名

                                mmkv.encode("SP_USER_ID", user.getId());
                                mmkv.encode("SP_LOGIN_ACCOUNT_NAME", user.getCellphone());
                                mmkv.encode("upgrade_status", user.getUpgrade_status());
                                // This flow resets MMKV_THIRD_PARTY_AD to 0, where the other two
                                // login flows reset SP_WELCOME_SHOW_AD instead.
                                mmkv.encode("MMKV_THIRD_PARTY_AD", 0);
                                // 给用户绑定阿里云推送账号
                                MyApplication.getInstance().bindAliyunPushAccount("a" + response.getData().getUser().getId());

                                //login事件
                                EventBus.getDefault().post(new MessageEvent<String>("EVENT_APP_LOGIN"));

                                // Same completeness rule as the other login flows: an empty name,
                                // company or industry gives 107, otherwise 100.
                                if (StringUtils.isEmpty(user.getName()) || StringUtils.isEmpty(user.getCompany()) || StringUtils.isEmpty(user.getIndustry())) {
                                    //如果用户信息不全，跳转到 完善信息页面
                                    msg.what = 107;
                                    msg.handleMessageToTarget();
                                } else {
                                    //登陆成功 关闭登陆页面
                                    msg.what = 100;
                                    msg.handleMessageToTarget();
                                }
                            } else {
                                msg.what = 111;
                                msg.handleMessageToTarget();
                            }
                        } else { //失败
                            // Unlike the password login, getErrors() is passed to showMessage
                            // whole, with unknown_error when it is empty.
                            iView.showMessage(ObjectUtils.isNotEmpty(response.getErrors()) ? response.getErrors() : Utils.getString(R.string.unknown_error));
                        }
                    }
                });
    }

    /**
     * Fetches the image captcha at the requested pixel size and hands the decoded Bitmap to the
     * target as msg.obj with what 102.
     */
    public void getImageCaptcha(Message msg, int width, int height) {
        mModel.getImageCaptcha(width, height)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // bytes() reads the whole body into memory. BitmapFactory returns null
                            // for data it cannot decode, so the target may receive a null obj with
                            // what 102.
                            byte[] Picture_bt = body.bytes();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(Picture_bt, 0, Picture_bt.length);
                            //填充到验证码中
                            msg.what = 102;
                            msg.obj = bitmap;
                            msg.handleMessageToTarget();
                        } catch (IOException e) {
                            // A read failure shows unknown_error and sends no 102, so the target
                            // keeps its previous image.
                            e.printStackTrace();
                            msg.getTarget().showMessage(Utils.getString(R.string.unknown_error));
                        }
                    }
                });
    }

    /**
     * Passes the raw reply text, unparsed, to the target as msg.obj with what 104, leaving its
     * meaning to the caller.
     */
    public void checkRegMobile(Message msg, String mobile) {
        mModel.checkRegMobile(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseBody body) {
                        // what is set before the body is read, but the message is sent only after
                        // a successful read. On IOException the method returns early and the
                        // target sees only the error text.
                        msg.what = 104;
                        try {
                            msg.obj = body.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            msg.getTarget().showMessage(Utils.getString(R.string.unknown_error));
                            return;
                        }
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Same as checkRegMobile with an action type sent as well; both report what 104, so a target
     * that calls both cannot tell the replies apart by that code.
     */
    public void checkRegMobile2(Message msg, int actionType, String mobile) {
        mModel.checkRegMobile2(actionType, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseBody body) {
                        // As in checkRegMobile, an IOException skips the send, and the message
                        // goes out only once obj holds the text.
                        msg.what = 104;
                        try {
                            msg.obj = body.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            msg.getTarget().showMessage(Utils.getString(R.string.unknown_error));
                            return;
                        }
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * 获取短信
     */
    public void getMobileCaptcha(Message msg, String mobile, String imageCaptcha, String haspass_placeholder) {
        // Requests an SMS code. Any delivered reply sends what 103 without its status being read;
        // only transport and handler-level errors go to mErrorHandler.
        DefaultIView iView = (DefaultIView) msg.getTarget();
        mModel.getMobileCaptcha(mobile, imageCaptcha, haspass_placeholder)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Shows the sending text while the request runs.
                    iView.showCLoading(Utils.getString(R.string.txt_sending));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    iView.hideCLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        msg.what = 103;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * 校验手机号
     */
    public void checkMobileCaptcha(Message message, String mobile, String smsCode) {
        // Checks the SMS code for the mobile number. Every delivered reply gives what 105, since
        // the body's status is not read here.
        DefaultIView iView = (DefaultIView) message.getTarget();
        mModel.checkMobileCaptcha(mobile, smsCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Spinner shown from subscription until doFinally.
                    iView.showCLoading(Utils.getString(R.string.txt_posting));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    iView.hideCLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        message.what = 105;
                        message.handleMessageToTarget();
                    }
                });
    }


    /**
     * 注册
     */

    public void regUser(Message msg, String mobile, String smsCode, String password, String account, String company, String industry, String city) {
        // Registers with phone, SMS code, password and the profile fields. As with
        // getMobileCaptcha, any delivered reply gives what 106 whatever its status.
        DefaultIView iView = (DefaultIView) msg.getTarget();
        mModel.regUserByPhone(mobile, smsCode, password, account, company, industry, city)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    iView.showCLoading(Utils.getString(R.string.txt_posting));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    iView.hideCLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        msg.what = 106;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * @param password 新密码
     */
    public void chgPassByPhone(Message msg, String mobile, String password) {
        // Sets a new password for the mobile number. Statuses 1 and 2 both count as success and
        // send what 106; any other, such as 0, shows the server errors and returns without
        // notifying the target.
        DefaultIView iView = (DefaultIView) msg.getTarget();
        mModel.chgPassByPhone(mobile, password)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    iView.showCLoading(Utils.getString(R.string.txt_posting));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    iView.hideCLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Example: status 2 passes this check and reaches 106, while status 3
                        // shows the errors.
                        if (baseResponse.getStatus() != 1 && baseResponse.getStatus() != 2) {
                            iView.showMessage(baseResponse.getErrors());
                            return;
                        }
                        msg.what = 106;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Changes an enterprise account password. Statuses 1 and 2 both send what 106 but first show
     * different fixed texts; any other status shows the server errors and sends nothing.
     */
    public void changePasswordToEnterprise(Message message, String enterpriseCode, String account, String oldPassword, String password) {
        DefaultIView iView = (DefaultIView) message.getTarget();
        mModel.changePasswordToEnterprise(enterpriseCode, account, oldPassword, password)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    iView.showCLoading(Utils.getString(R.string.txt_posting));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    iView.hideCLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getStatus() == 1) {
                            iView.showMessage("修改密码成功");
                            message.what = 106;
                            message.handleMessageToTarget();
                        } else if (baseResponse.getStatus() == 2) {
                            iView.showMessage("修改成功但账号已经被禁用");
                            message.what = 106;
                            message.handleMessageToTarget();
                        } else {
                            iView.showMessage(baseResponse.getErrors());
                        }
                    }
                });
    }

    /**
     * Two steps: checkRegEmail must answer false before changePersonalEmail is called, and only
     * the second request's status decides between 106 and its errors.
     */
    @SuppressLint("CheckResult")
    public void changePersonalEmail(Message message, String email) {
        DefaultIView iView = (DefaultIView) message.getTarget();
        // This first request has no spinner, and its Disposable is not registered with addDispose.
        mModel.checkRegEmail(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    try {
                        // The body is lower-cased before the comparison, so FALSE or False also
                        // pass. Anything else, including text with surrounding spaces, counts as
                        // an address that is already registered.
                        if ("false".equals(result.string().toLowerCase())) {
                            //可以使用的邮箱
                            mModel.changePersonalEmail(email)
                                    .subscribeOn(Schedulers.io())
                                    .doOnSubscribe(disposable -> {
                                        addDispose(disposable);
                                        iView.showCLoading(Utils.getString(R.string.txt_posting));
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doFinally(() -> {
                                        iView.hideCLoading();
                                    })
                                    .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                                        @Override
                                        public void onNext(BaseResponse baseResponse) {
                                            if (baseResponse.getStatus() == 1) {
                                                message.what = 106;
                                                message.handleMessageToTarget();
                                            } else {
                                                iView.showMessage(baseResponse.getErrors());
                                            }
                                        }
                                    });
                        } else {
                            //不可用
                            iView.showMessage("此邮箱已注册账号");
                        }
                    } catch (Exception e) {
                        // Exceptions from reading the body or from starting the inner request are
                        // shown as their message text.
                        iView.showMessage(e.getMessage());
                    }
                }, e -> iView.showMessage(Utils.getString(R.string.unknown_error)));
    }

    /**
     * Reverse of changePersonalEmail: the verification mail is sent only when checkRegEmail
     * answers true after lower-casing; any other answer shows the not-registered text.
     */
    @SuppressLint("CheckResult")
    public void sendVerifyEmail(Message message, String email) {
        DefaultIView iView = (DefaultIView) message.getTarget();
        mModel.checkRegEmail(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    try {
                        // Example: a body of "TRUE" becomes "true" and starts sendVerifyEmail,
                        // while "false" shows the fixed text.
                        if ("true".equals(result.string().toLowerCase())) {
                            //邮箱已经注册
                            mModel.sendVerifyEmail(email)
                                    .subscribeOn(Schedulers.io())
                                    .doOnSubscribe(disposable -> {
                                        addDispose(disposable);
                                        iView.showCLoading(Utils.getString(R.string.txt_posting));
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doFinally(() -> {
                                        iView.hideCLoading();
                                    })
                                    .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                                        @Override
                                        public void onNext(BaseResponse baseResponse) {
                                            if (baseResponse.getStatus() == 1) {
                                                message.what = 106;
                                                message.handleMessageToTarget();
                                            } else {
                                                iView.showMessage(baseResponse.getErrors());
                                            }
                                        }
                                    });
                        } else {
                            //邮箱没有注册
                            iView.showMessage("此邮箱未注册账号");
                        }
                    } catch (Exception e) {
                        iView.showMessage(e.getMessage());
                    }
                }, e -> iView.showMessage(Utils.getString(R.string.unknown_error)));
    }

    /**
     * Sends the email with the image captcha. Any delivered reply gives what 103, the same code
     * getMobileCaptcha uses.
     */
    public void forgetByEnterprise(Message message, String email, String imageCaptcha) {
        DefaultIView iView = (DefaultIView) message.getTarget();
        mModel.forgetByEnterprise(email, imageCaptcha)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    iView.showCLoading(Utils.getString(R.string.txt_posting));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    iView.hideCLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        message.what = 103;
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * Unlike the other password flows, no status is checked here: the whole BaseResponse goes to
     * the target as msg.obj with what 106, so the target must read the status itself.
     */
    public void chgPassByEnterprise(Message msg, String enterpriseCode, String account, String login_code) {
        DefaultIView iView = (DefaultIView) msg.getTarget();
        mModel.chgPassByEnterprise(enterpriseCode, account, login_code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    iView.showCLoading(Utils.getString(R.string.txt_posting));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    iView.hideCLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        msg.what = 106;
                        msg.obj = baseResponse;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Sends the old password, the new one and its confirmation; isSuccess() decides between what
     * 106 and showing the server errors.
     */
    public void changePersonalPassword(Message message, String oldPassword, String password, String password2) {
        DefaultIView iView = (DefaultIView) message.getTarget();
        mModel.changePersonalPassword(oldPassword, password, password2)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    iView.showCLoading(Utils.getString(R.string.txt_posting));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    iView.hideCLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            message.what = 106;
                            message.handleMessageToTarget();
                        } else {
                            iView.showMessage(baseResponse.getErrors());
                        }
                    }
                });
    }

    /**
     * Checks the SMS code sent to the current phone; success sends what 104, the same code the
     * check-mobile methods use.
     */
    public void verifyPersonalOldPhone(Message msg, String smsCode) {
        DefaultIView iView = (DefaultIView) msg.getTarget();
        mModel.verifyPersonalOldPhone(smsCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    iView.showCLoading(Utils.getString(R.string.txt_posting));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    iView.hideCLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            msg.what = 104;
                            msg.handleMessageToTarget();
                        } else {
                            iView.showMessage(baseResponse.getErrors());
                        }
                    }
                });
    }

    /**
     * Switches the account to a new cellphone using the SMS code; success sends 106, otherwise the
     * server errors are shown.
     */
    public void changePersonalCellPhone(Message msg, String smsCode) {
        DefaultIView iView = (DefaultIView) msg.getTarget();
        mModel.changePersonalCellPhone(smsCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    iView.showCLoading(Utils.getString(R.string.txt_posting));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    iView.hideCLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            msg.what = 106;
                            msg.handleMessageToTarget();
                        } else {
                            iView.showMessage(baseResponse.getErrors());
                        }
                    }
                });
    }

    // 校验云盾接口
    public void checkYunDun(Message message, String sessionId, String sig, String token) {
        DefaultIView iView = (DefaultIView) message.getTarget();
        mModel.checkYunDun(sessionId, sig, token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseApiResponse baseResponse) {
                        // Success sends what 506; any failed check shows a fixed network-error
                        // text instead of the server's errors.
                        if (baseResponse.isSuccess()) {
                            message.what = 506;
                            message.handleMessageToTarget();
                        } else {
                            iView.showMessage("网络错误，请稍候再试");
                        }
                    }
                });
    }
}
