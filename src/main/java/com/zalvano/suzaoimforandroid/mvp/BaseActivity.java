/*
 * Abstract base for the app's MVP activities: it sets up each screen and offers many shared
 * helpers that subclasses call. onCreate inflates the layout id from initView, binds ButterKnife
 * views, registers with EventBus and calls initData, then builds a runnable that polls the server
 * for polymerization info and caches it in a shared multi-process MMKV store. onResume and onPause
 * start and stop that poll, and onDestroy undoes binding, registration and polling. The helpers
 * build dialogs (loading, upgrade, payment, share, QR code, confirm, service contact), start
 * WeChat or Alipay payment and WeChat login, and check runtime permissions whose request codes are
 * answered in onRequestPermissionsResult. Results reach other screens mostly as EventBus
 * MessageEvent posts, and server-described buttons end in goCustomButtonNavPath.
 */
package com.zalvano.suzaoimforandroid.mvp;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.InflateException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.MyApplication;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.app.UMVerifyLogin;
import com.zalvano.suzaoimforandroid.mvp.adapter.EnterpriseGoodsListAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.VipGoodIconListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.AppInitBaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.UpgradeVersionData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomNavButtonData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.Plastic4WYBJData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PolymerIzatioinInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PublicShareItemData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.WXQRCodeData;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.CompanyAutoComplateActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.IndustrySelectorActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.MessageListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.OrderListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseCreateOrderActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseEditBindRegionDialogActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterprisePayOrderFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseRegActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.SaleLeaderListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.MyVipOrdersActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.VipCenterActivity;
import com.zalvano.suzaoimforandroid.utils.ImageUtils;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.AltevanShareUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.utils.language.MultiLanguage;
import com.zalvano.suzaoimforandroid.widget.CustomBottomSheetDialog;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.GridSpacingItemDecoration;
import com.alipay.sdk.app.PayTask;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import me.jessyan.art.base.delegate.IActivity;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.ThirdViewUtil;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * P is the presenter type; subclasses supply initView, initData and obtainPresenter, which this
 * class calls through the IActivity contract.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IActivity<P> {
    /**
     * Assigned in onCreate after initView, so it is still null while initView runs.
     */
    public RxPermissions rxPermissions;      // 动态权限申请
    /**
     * Computed per instance from the runtime class, so each subclass logs under its own simple
     * name.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Cleared in onDestroy; onRestoreInstanceState asks for a new one only when this is null.
     */
    public P mPresenter;                         // 如果当前页面逻辑简单, Presenter 可以为 null
    public RxErrorHandler rxErrorHandler;
    /**
     * Shared by showBaseLoading and hideBaseLoading; onDestroy dismisses it if it is still
     * showing.
     */
    protected CustomDialog progressDialog;
    private Unbinder mUnbinder;
    /**
     * Built lazily by provideCache, which is synchronized on the activity so concurrent first
     * calls produce a single cache.
     */
    private Cache<String, Object> mCache;
    /**
     * Holds the dialog from the latest checkAppVersion call; the upgrade and cancel listeners
     * dismiss whatever this field holds at click time.
     */
    public CustomDialog versionDialog;
    /**
     * Set by showPermissionsTipDialog and dismissed by onRequestPermissionsResult for any request
     * code, so the explanation goes away once the system prompt is answered.
     */
    public CustomDialog mPermissionsTipDialog;
    // 企业会员状态runnable
    private Handler mEnterRegStateHandler = new Handler();
    /**
     * Assigned at the end of onCreate and posted on mEnterRegStateHandler, which is created with
     * the activity on the main looper; start, stop and the runnable's own rescheduling all act on
     * this one instance.
     */
    private Runnable mEnterRegStateRunnable;
    /**
     * The what-code of the Message that carries the Alipay result map from the payment thread to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 168;

    public final static String INTENT_OPER_HUIZHOU_SHARE = "INTENT_OPER_HUIZHOU_SHARE";
    public final static String INTENT_OPER_SCANQR = "INTENT_OPER_SCANQR";
    public final static String INTENT_OPER_CHOUJIANG = "INTENT_OPER_CHOUJIANG";

    /**
     * This method enables DI in the ART, {@link Cache} can give the Activity a cache that has the same life cycle as the Activity
     *
     * @return IntelligentCache
     */
    @NonNull
    @Override
    public synchronized Cache<String, Object> provideCache() {
        // Created on first request and reused for the activity's lifetime; the ACTIVITY_CACHE type
        // comes from the app component's cache factory.
        if (mCache == null) {
            mCache = ArtUtils.obtainAppComponentFromContext(this)
                    .cacheFactory()
                    .build(CacheType.ACTIVITY_CACHE);
        }
        return mCache;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        // Apart from this flag, onCreate registers and onDestroy unregisters with EventBus, each
        // guarded by isRegistered so a second registration is skipped.
        return true;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // ThirdViewUtil may substitute its own view for the tag; when it returns null, inflation
        // falls back to the platform default.
        View view = ThirdViewUtil.convertAutoView(name, context, attrs);
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // initView runs before mContext, rxPermissions and rxErrorHandler are assigned below,
            // so code inside it cannot rely on those fields.
            int layoutResID = initView(savedInstanceState);
            //如果initView返回0,框架则不会调用setContentView(),当然也不会 Bind ButterKnife
            if (layoutResID != 0) {
                setContentView(layoutResID);
                //绑定到butterknife
                mUnbinder = ButterKnife.bind(this);
                // EventBus throws when the same subscriber registers twice, so the check keeps
                // onCreate from failing if this object is already registered.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);//注册到事件主线
                }
            }
        } catch (Exception e) {
            // Layout inflation errors are rethrown so they surface; any other failure in layout,
            // binding or registration is only printed and onCreate goes on to initData.
            if (e instanceof InflateException) throw e;
            e.printStackTrace();
        }
        mContext = this;
        rxPermissions = new RxPermissions(this);
        //初始化RxErrorHandler
        rxErrorHandler = ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler();
        // Runs after rxErrorHandler and rxPermissions exist, so initData may use them;
        // mEnterRegStateRunnable is still null at this point.
        initData(savedInstanceState);

        // The store is opened in multi-process mode and captured by the polling runnable below.
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        kv.decodeBool("warm_prompt_ido", false);

        // 当用户身份为企业会员，并且审核中状态下，每隔10秒进行轮询查询审核状态
        mEnterRegStateRunnable = new Runnable() {
            @Override
            public void run() {
                // Each run creates a fresh AppRepository, requests polymerizationInfo, stores the
                // data as JSON under "PolymerIzatioinInfo" or removes that key when data is null,
                // then decides whether to run again; isUserVip and goCustomButtonNavPath read that
                // cached JSON.
                AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
                // No observeOn is applied, so the callbacks run on whatever thread the repository
                // observable emits on; posting to the handler from there is allowed because
                // Handler posting is thread-safe.
                repository.polymerizationInfo()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    if (response.getData() != null) {
                                        kv.encode("PolymerIzatioinInfo", GsonUtils.toJson(response.getData()));
                                    } else {
                                        kv.removeValueForKey("PolymerIzatioinInfo");
                                    }
                                    // A null data object or an enterprisePutStatus other than 2
                                    // leaves the flag and pending posts untouched, so polling ends
                                    // after this run unless the runnable is posted again.
                                    if (response.getData() != null && response.getData().getEnterprisePutStatus().intValue() == 2) {
                                        // Ticket status 0 keeps polling; any other value clears
                                        // the static flag and stops, and only value 2 also posts
                                        // "ENTERPRISE_REG_STATE_RF". For example, status 1 stops
                                        // silently, while status 2 stops and notifies subscribers.
                                        if (response.getData().getTicketExamineStatus().intValue() == 0) {
                                            // The flag is static on MyApplication, so every
                                            // activity's onResume sees the same value and restarts
                                            // polling while it is true.
                                            MyApplication.ENTERPRISE_REG_STATE_RUNNABLE_ENABLE = true;
                                            // Inside this lambda, this is the anonymous runnable
                                            // itself, so removing before re-posting leaves at most
                                            // one pending copy even when onResume has also posted
                                            // one.
                                            mEnterRegStateHandler.removeCallbacks(this);
                                            // 10 * 1000 ms puts a 10-second gap between one
                                            // response and the next request.
                                            mEnterRegStateHandler.postDelayed(this, 10 * 1000);
                                        } else {
                                            MyApplication.ENTERPRISE_REG_STATE_RUNNABLE_ENABLE = false;
                                            mEnterRegStateHandler.removeCallbacks(this);
                                            if (response.getData().getTicketExamineStatus().intValue() == 2) {
                                                EventBus.getDefault().post(new MessageEvent("ENTERPRISE_REG_STATE_RF"));
                                            }
                                        }
                                    }
                                },
                                error -> {
                                    // A failed request is only logged and not rescheduled, so
                                    // polling resumes only on a later startEnterRegStateRunnable
                                    // while the flag is still true.
                                    LogUtils.e(error.getMessage());
                                }
                        );
            }
        };
    }

    public void startEnterRegStateRunnable() {
        // Posts for an immediate run only when the static flag is true; from then on the runnable
        // keeps itself going through postDelayed.
        if (MyApplication.ENTERPRISE_REG_STATE_RUNNABLE_ENABLE) {
            mEnterRegStateHandler.post(mEnterRegStateRunnable);
        }
    }

    public void stopEnterRegStateRunnable() {
        // Removes only pending posts of the runnable; a request already sent still delivers its
        // response.
        mEnterRegStateHandler.removeCallbacks(mEnterRegStateRunnable);
    }

    /**
     * Set to this activity in onCreate after initView returns, so it is null during initView.
     */
    public Context mContext;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling each time the activity returns to the foreground, if the static flag
        // allows it.
        startEnterRegStateRunnable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops scheduled runs while the activity is in the background, so the foreground activity
        // is the one that drives the requests.
        stopEnterRegStateRunnable();
    }

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mPresenter == null)//序列化,屏幕旋转等导致app重新初始化时keepState==true,避免dagger重复初始化p层
            mPresenter = obtainPresenter();
    }


    /**
     * 切换系统语言
     * @param newBase
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // MultiLanguage.setLocal returns a context set to the chosen locale; wrapping it before
        // the activity attaches makes resources load in that language.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still attached when the activity's window goes away causes a leaked-window
        // error, so it is dismissed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Unbinder.EMPTY is what ButterKnife returns when there is nothing to bind, and it is
        // skipped; the field is null when initView returned 0.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY)
            mUnbinder.unbind();
        this.mUnbinder = null;
        this.mPresenter = null;
        if (EventBus.getDefault().isRegistered(this))//注册了必须解注册
            EventBus.getDefault().unregister(this);
        // Removes any polling post again so no scheduled run is left behind for a destroyed
        // activity.
        stopEnterRegStateRunnable();
    }

    /**
     * At most one loading dialog is shown at a time. While progressDialog is showing, further
     * calls return here; a dialog that was cancelled is replaced.
     */
    public void showBaseLoading(String text) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // Showing a dialog on a finishing activity fails, so nothing is shown then and
        // progressDialog keeps its old value.
        if (!isFinishing()) {
            View view = View.inflate(mContext, R.layout.view_loading, null);
            TextView tv_message = view.findViewById(R.id.tv_message);
            // StringUtils.isEmpty treats null and "" alike, so showBaseLoading("") shows the
            // spinner without a message line, as the payment flow does.
            if (!StringUtils.isEmpty(text)) {
                tv_message.setText(text);
            } else {
                tv_message.setVisibility(View.GONE);
            }
            progressDialog = new CustomDialog(mContext, view, R.style.Dialog);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    public void hideBaseLoading() {
        // The dismissal waits 500 ms on a handler for the calling thread's looper, and the field
        // is nulled only if the dialog is still showing at that moment; when the activity is
        // already finishing, the dialog is left for onDestroy.
        if (!isFinishing()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }, 500);
        }
    }

    public void jumpToActivity(Intent intent) {
        ArtUtils.startActivity(intent);
    }

    public void jumpToActivity(Class clazz) {
        ArtUtils.startActivity(clazz);
    }

    /**
     * 跳转指定Activity，并清空原Activity栈，即将原Activity全部销毁
     * @param cls
     */
    public void jumpToActivityAndClearTask(Class cls){
        Intent intent = new Intent(this, cls);
        // NEW_TASK with CLEAR_TASK finishes every activity in the target task before starting cls,
        // which becomes the only screen in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void jumpToActivityAndClearTop(Class cls){
        Intent intent = new Intent(this, cls);
        // With CLEAR_TOP, if cls is already in the back stack, the activities above it are
        // finished; in standard launch mode the existing instance is also recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 触摸屏幕时，关闭软键盘
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard handling reacts only to the ACTION_DOWN that starts a gesture; moves and ups
        // pass straight through.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The decision uses the app manager's current activity rather than this; MainActivity
            // follows the default path, while the three enterprise screens return early, so the
            // soft keyboard is left as it is there.
            if(AppManager.getAppManager().getCurrentActivity() instanceof MainActivity) {
                MainActivity mainAct = (MainActivity) AppManager.getAppManager().getCurrentActivity();
            } else if(
                    AppManager.getAppManager().getCurrentActivity() instanceof EnterpriseRegActivity
                    || AppManager.getAppManager().getCurrentActivity() instanceof EnterpriseCreateOrderActivity
                    || AppManager.getAppManager().getCurrentActivity() instanceof EnterpriseEditBindRegionDialogActivity
            ) {
                return super.dispatchTouchEvent(ev);
            }

            // getCurrentFocus can be null; isShouldHideKeyboard then returns false because null is
            // not an EditText.
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hit test in window coordinates with strict bounds. Example: an EditText at (100, 300) sized
     * 200x50 spans x 100..300 and y 300..350; a tap at (150, 320) is inside and gives false, a tap
     * at (150, 400) gives true, and a tap exactly on x=100 counts as outside. Focus on anything
     * other than an EditText gives false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent e) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0],
                    top = leftTop[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(e.getX() > left && e.getX() < right
                    && e.getY() > top && e.getY() < bottom);
        }
        return false;
    }

    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; a null
            // token skips the call.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public boolean checkLogin() {
        // Logged in means a non-empty "SP_USER_TOKEN" in the shared store; a missing key or ""
        // counts as logged out. Many helpers below call this before acting.
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        String token = mmkv.decodeString("SP_USER_TOKEN");
        if(!TextUtils.isEmpty(token)) {
            return true;
        } else {
            return false;
        }
    }

    public void showBaseToastMessage(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread lets background callers use this; the toast is attached to the app
                // manager's top activity, which need not be this one.
                Toast.makeText(AppManager.getAppManager().getTopActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void checkAppVersion(UpgradeVersionData updateVersionData, boolean checkAndVersion) {
        // A null update descriptor returns without posting EVENT_APP_VERSION; every other path
        // posts it at the end.
        if (updateVersionData == null) {
            return;
        }
        MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        double localVersion = AppUtils.getAppVersionCode();
        // Example with version codes: local 120, latest 125 and minimum 122 gives a forced dialog;
        // a minimum of 110 gives a dialog that can be closed; a latest of 120 or lower shows no
        // dialog, only the checkAndVersion toast when requested.
        if (localVersion < updateVersionData.getLatest_version_code()) {
            // 是否强制更新
            boolean isForceUpgrade = false;
            if (updateVersionData.getMin_version_code() > localVersion) {//强制更新版本号>本地版本号
                isForceUpgrade = true;
            }

            // 自定义弹窗
            View view1 = View.inflate(this, R.layout.dialog_upgrade_version_2, null);
            TextView tvVersionTitle = view1.findViewById(R.id.tv_version_title);
            TextView tvUpdateContent = view1.findViewById(R.id.tv_autoupdate_content);
            tvUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            Button btnUpgrade = view1.findViewById(R.id.btn_upgrade);
            ImageView btnCancel = view1.findViewById(R.id.btn_cancel);

            tvVersionTitle.setText("新版本:v" + updateVersionData.getLatest_version_name());
            tvUpdateContent.setText(updateVersionData.getUpdate_note());

            versionDialog = new CustomDialog(this, view1, R.style.Dialog);
            // A forced upgrade hides the close icon and blocks both back and outside touches, so
            // the dialog can be left only through the upgrade button.
            if(isForceUpgrade) {
                btnCancel.setVisibility(View.GONE);
                versionDialog.setCancelable(false);
                versionDialog.setCanceledOnTouchOutside(false);
            }

            boolean finalForceUpgrade = isForceUpgrade;
            btnUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without camera and storage grants, the click only triggers the request from
                    // checkCameraAndSDCardPermission and the dialog stays open for another tap.
                    if (!checkCameraAndSDCardPermission()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    // In forced mode the dialog stays on screen after the store or download
                    // starts.
                    if(!finalForceUpgrade && versionDialog != null && versionDialog.isShowing()) {
                        versionDialog.dismiss();
                    }
                    // 优先跳转应用市场，失败时直接下载安装包
                    try {
                        // When no app handles the market intent, startActivity throws
                        // ActivityNotFoundException and the catch falls back to downloading the
                        // package from update_url.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.altevan.data"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch(Exception e) {
                        // The package is saved into the app-specific external Downloads directory,
                        // with a trailing slash added to the path.
                        AllenVersionChecker
                                .getInstance()
                                .downloadOnly(UIData.create().setDownloadUrl(updateVersionData.getUpdate_url()))
                                .setDownloadAPKPath(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()+"/")
                                .setDirectDownload(true)
                                .executeMission(BaseActivity.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(versionDialog != null && versionDialog.isShowing()) {
                        versionDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            versionDialog.show();

        } else if (checkAndVersion) {

            ToastUtils.showShort("当前已是最新版本");
        }

        // Posted whether or not a dialog was shown.
        EventBus.getDefault().post(new MessageEvent("EVENT_APP_VERSION"));
    }

    public void showUMLogin() {
        // The no-argument form passes "" as the intent operation to the UMVerifyLogin singleton.
        UMVerifyLogin.getInstance(mContext).showUMLogin("");
    }

    public void showUMLogin(String intentOper) {
        UMVerifyLogin.getInstance(mContext).showUMLogin(intentOper);
    }

    public void closeUMLogin() {
        UMVerifyLogin.getInstance(mContext).closeUMLogin();
    }

    public void hidenUMLoading() {
        UMVerifyLogin.getInstance(mContext).hidenUMLoading();
    }

    public void sendWxAuth(String intentOper, String ifrom) {
        // intentOper is stored on the UMVerifyLogin singleton before the WeChat authorization
        // request goes out.
        UMVerifyLogin.getInstance(mContext).setIntentOper(intentOper);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";

        // state carries ifrom back in the authorization response; transaction appends the current
        // time in ms, e.g. ifrom "me" at 1234 ms gives "me_1234", so repeated requests get
        // different ids.
        req.state = ifrom;
        req.transaction = ifrom + "_" + TimeUtils.getNowMills();
        api.sendReq(req);
    }

    public void sendWxPay(PayInfoData data) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Every PayReq field except transaction is copied unchanged from the server's PayInfoData;
        // transaction is a fixed prefix plus the current time in ms.
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageX();
        req.nonceStr = data.getNoncestr();
        req.partnerId = data.getPartnerid();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        req.transaction = "altevan_pay_" + TimeUtils.getNowMills();
        api.sendReq(req);
    }

    public void goWxService(String companyId) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // 判断当前版本是否支持拉起微信客服
        if (api.getWXAppSupportAPI() > 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = companyId;
            // The customer-service URL is formed by appending companyId, the same value given as
            // corpId.
            req.url = "https://work.weixin.qq.com/kfid/" + companyId;
            api.sendReq(req);
        } else {
            showBaseToastMessage("当前版本不支持拉起微信客服会话，请安装或升级最新版本微信客户端");
        }
    }

    public void paySuccess() {
        View viewView = View.inflate(mContext, R.layout.view_pay_vip_success, null);
        TextView tvMessage = viewView.findViewById(R.id.tv_message);
        TextView tvComfirm = viewView.findViewById(R.id.tv_comfirm);
        // Html.fromHtml renders the inline span; the whole message view is clickable and opens
        // OrderListActivity, closing the dialog.
        tvMessage.setText(Html.fromHtml("付款成功！您已成功开通VIP服务，现在可以开始使用了。<span style=\"color:#E6212A\">查看订单></span>"));
        CustomDialog dialog = new CustomDialog(mContext, viewView, R.style.MyDialog);

        tvMessage.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                jumpToActivity(OrderListActivity.class);

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        tvComfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    public void startAlipayPayment(String orderInfo) {

        // payV2 runs on a new plain Thread because it does not return until the payment flow ends;
        // its result map is handed back to the main thread through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The PayTask is bound to the app manager's current activity, which need not be
                // this one.
                PayTask alipay = new PayTask(AppManager.getAppManager().getCurrentActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the activity on the main looper, so handlePayResult runs on the main thread;
     * the SDK_PAY_FLAG case falls through into default, which only breaks.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    handlePayResult(payResult);

                }
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * A missing "resultStatus" counts as failure; the outcome is posted as ALI_PAY_RESP with "1"
     * on success, or "-1" plus a failure toast otherwise.
     */
    private void handlePayResult(Map<String, String> payResult) {
        // resultStatus 为 9000 表示支付成功
        String resultStatus = payResult.get("resultStatus");
        if ("9000".equals(resultStatus)) {
            EventBus.getDefault().post(new MessageEvent("ALI_PAY_RESP", "1"));
        } else {
            showBaseToastMessage("支付失败");
            EventBus.getDefault().post(new MessageEvent("ALI_PAY_RESP", "-1"));
        }
    }

    /**
     * Payment method chosen in the pay sheet; reset to WeChat at each showPayDialog and read when
     * submit is tapped.
     */
    String mPayType = EnterprisePayOrderFragment.PAY_WX;
    /**
     * Holds the latest pay sheet so hidePayDialog can close it from outside the sheet's own
     * listeners.
     */
    CustomBottomSheetDialog payDialog = null;

    public void hidePayDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    // 支付弹窗
    public void showPayDialog(EnterpriseOrderData item) {
        // Builds a sheet showing the order amount and booking period, lets the user pick WeChat or
        // Alipay, and on submit requests payment parameters for the order number and hands them to
        // startAlipayPayment or sendWxPay.
        View viewView = View.inflate(mContext, R.layout.dialog_pay, null);
        LinearLayout llWxpay = viewView.findViewById(R.id.ll_wxpay);
        CheckBox cbWxpay = viewView.findViewById(R.id.cb_wxpay);
        LinearLayout llAlipay = viewView.findViewById(R.id.ll_alipay);
        CheckBox cbAlipay = viewView.findViewById(R.id.cb_alipay);
        TextView tvPayOrderPrice = viewView.findViewById(R.id.tv_pay_order_price);
        TextView tvPayOrderTip = viewView.findViewById(R.id.tv_pay_order_tip);
        TextView tvSubmit = viewView.findViewById(R.id.tv_submit);
        ImageView ivClose = viewView.findViewById(R.id.iv_close);

        mPayType = EnterprisePayOrderFragment.PAY_WX;
        BigDecimal priceDb = new BigDecimal(item.getTotalAmount().doubleValue());
        // new BigDecimal(double) takes the exact binary value, then rounds to 2 places HALF_DOWN
        // and drops trailing zeros: 199.50 shows "¥ 199.5", and 200.00 shows "¥ 200" because
        // toPlainString avoids "2E+2".
        tvPayOrderPrice.setText("¥ " + priceDb.setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString() );
        // The tip joins convertDays(totalDay) with bindStart and bindEnd, each formatted as
        // yyyy-MM-dd HH:mm, in parentheses.
        tvPayOrderTip.setText(EnterpriseGoodsListAdapter.convertDays(item.getTotalDay()) + "（" + TimeUtils.millis2String(item.getBindStart(), "yyyy-MM-dd HH:mm") + " - " + TimeUtils.millis2String(item.getBindEnd(), "yyyy-MM-dd HH:mm") + "）");

        // Sheet height is the screen height minus the status and navigation bars.
        payDialog = new CustomBottomSheetDialog(mContext, R.style.MyDialog, ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight());
        payDialog.setContentView(viewView);
        payDialog.show();

        // The two boxes act as a radio pair: checking one sets mPayType and unchecks the other;
        // unchecking alone does not change mPayType, so it keeps the last checked method.
        cbWxpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPayType = EnterprisePayOrderFragment.PAY_WX;
                    cbAlipay.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Tapping the row checks its box, which goes through the listener above.
        llWxpay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                cbWxpay.setChecked(true);
            }
        });

        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPayType = EnterprisePayOrderFragment.PAY_ALI;
                    cbWxpay.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        llAlipay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                cbAlipay.setChecked(true);
            }
        });

        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (payDialog != null) {
                    payDialog.dismiss();
                }
            }
        });

        tvSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
                // The spinner appears on subscribe and is hidden in doFinally after success or
                // error.
                repository.payForOutTradeNo(item.getOrderNo(), mPayType)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> showBaseLoading(""))//显示进度条
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            hideBaseLoading();
                        })//隐藏进度条
                        .subscribe(
                                response -> {
                                    if (response.isSuccess()) {
                                        // A payReturn containing "alipay" in any case is passed
                                        // whole as the Alipay order string; anything else is
                                        // parsed as JSON into PayInfoData for WeChat.
                                        if (response.getData().getPayReturn().toLowerCase(Locale.ROOT).contains("alipay")) {
                                            // 支付宝
                                            ((BaseActivity)mContext).startAlipayPayment(response.getData().getPayReturn());
                                        } else {
                                            PayInfoData wxPayInfo = GsonUtils.fromJson(response.getData().getPayReturn(), PayInfoData.class);
                                            LogUtils.e("getPayReturn", response.getData().getPayReturn());
                                            // 微信
                                            ((BaseActivity)mContext).sendWxPay(wxPayInfo);
                                        }
                                    } else {
                                        showBaseToastMessage(response.getMsg());
                                    }
                                },
                                error -> {
                                    showBaseToastMessage(error.getMessage());
                                }
                        );
            }
        });
    }

    /**
     * Shows a dialog that back and outside touches cannot close; confirm needs storage access,
     * fetches the QR image, closes the dialog at once, and after the image is loaded saves the QR
     * container as an image and opens WeChat's scanner.
     */
    public void showWxQrCodeBySubscribe() {
        View viewView = View.inflate(this, R.layout.view_wx_qrcode_subscribe, null);
        ImageView ivClose = viewView.findViewById(R.id.iv_close);
        TextView tvConfirm = viewView.findViewById(R.id.tv_confirm);
        LinearLayout llQRCODE = viewView.findViewById(R.id.ll_QRCODE);
        ImageView ivQRCODE = viewView.findViewById(R.id.iv_qrcode);
        TextView tvExpire = viewView.findViewById(R.id.tv_expire);

        CustomDialog dialog = new CustomDialog(mContext, viewView, R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // When storage access is missing, checkSDCardPermission has already shown its
                // prompt; the click does nothing else and the dialog stays open.
                if (!checkSDCardPermission()) {
                    return;
                }
                AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
                repository.getWXQRCodeUrl()
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                showBaseLoading("保存中...");
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            hideBaseLoading();
                        })
                        .subscribe(new ErrorHandleSubscriber<BaseResponse<WXQRCodeData>>(rxErrorHandler) {
                            @Override
                            public void onNext(BaseResponse<WXQRCodeData> response) {
                                // Only status 1 is handled; other statuses end silently, and
                                // transport errors go to the ErrorHandleSubscriber's
                                // rxErrorHandler.
                                if (response.getStatus() == 1) {
                                    // A null or empty image string shows the failure toast without
                                    // any decoding.
                                    if (response.getData().getImg() != null && !response.getData().getImg().equals("")) {
                                        tvExpire.setText("二维码有效期至:" + response.getData().getExpire());
                                        // Base64.decode throws IllegalArgumentException on
                                        // malformed input, which lands in the catch and shows the
                                        // failure toast.
                                        try {
                                            // 返回的是base64图片数据
                                            byte[] imageByteArray = Base64.decode(response.getData().getImg(), Base64.DEFAULT);
                                            //byte[]转换为Bitmap
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
                                            Glide.with(mContext)
                                                    .load(bitmap)
                                                    .into(ivQRCODE);


                                            // 等待图片渲染后保存二维码区域并打开微信扫一扫
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A random UUID is passed as the name, so repeated
                                                    // saves get distinct names.
                                                    ImageUtils.viewSaveToImage(mContext, llQRCODE, UUID.randomUUID().toString());


                                                    showBaseToastMessage("保存成功");

                                                    toWeChatScanDirect(mContext);
                                                }
                                            }, 800);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showBaseToastMessage("无法下载二维码");
                                        }
                                    } else {
                                        showBaseToastMessage("无法下载二维码");
                                    }

                                }

                            }
                        });

                // The dialog is dismissed as soon as the request starts, not when it completes;
                // the loading spinner covers the wait.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Same flow as showWxQrCodeBySubscribe; only the inflated layout, view_wx_qrcode, differs.
     */
    public void showWxQrCode() {
        View viewView = View.inflate(this, R.layout.view_wx_qrcode, null);
        ImageView ivClose = viewView.findViewById(R.id.iv_close);
        TextView tvConfirm = viewView.findViewById(R.id.tv_confirm);
        LinearLayout llQRCODE = viewView.findViewById(R.id.ll_QRCODE);
        ImageView ivQRCODE = viewView.findViewById(R.id.iv_qrcode);
        TextView tvExpire = viewView.findViewById(R.id.tv_expire);

        CustomDialog dialog = new CustomDialog(mContext, viewView, R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkSDCardPermission()) {
                    return;
                }
                AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
                repository.getWXQRCodeUrl()
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                showBaseLoading("保存中...");
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            hideBaseLoading();
                        })
                        .subscribe(new ErrorHandleSubscriber<BaseResponse<WXQRCodeData>>(rxErrorHandler) {
                            @Override
                            public void onNext(BaseResponse<WXQRCodeData> response) {
                                if (response.getStatus() == 1) {
                                    if (response.getData().getImg() != null && !response.getData().getImg().equals("")) {
                                        tvExpire.setText("二维码有效期至:" + response.getData().getExpire());
                                        try {
                                            // 返回的是base64图片数据
                                            byte[] imageByteArray = Base64.decode(response.getData().getImg(), Base64.DEFAULT);
                                            //byte[]转换为Bitmap
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
                                            Glide.with(mContext)
                                                    .load(bitmap)
                                                    .into(ivQRCODE);


                                            // 等待图片渲染后保存二维码区域并打开微信扫一扫
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ImageUtils.viewSaveToImage(mContext, llQRCODE, UUID.randomUUID().toString());


                                                    showBaseToastMessage("保存成功");

                                                    toWeChatScanDirect(mContext);
                                                }
                                            }, 800);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showBaseToastMessage("无法下载二维码");
                                        }
                                    } else {
                                        showBaseToastMessage("无法下载二维码");
                                    }

                                }

                            }
                        });

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Opens the store page for this package only when some app resolves the market intent;
     * otherwise nothing happens and no message is shown.
     */
    public void onIntentAppMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        if (intent.resolveActivity(getPackageManager()) != null){
            startActivity(intent);
        }
    }

    /**
     * Kept in mPermissionsTipDialog so onRequestPermissionsResult can close it once the system
     * prompt is answered.
     */
    public void showPermissionsTipDialog(String title, String msg) {
        View viewView = View.inflate(mContext, R.layout.dialog_permissions_tip, null);
        TextView tvTitle = viewView.findViewById(R.id.tv_title);
        TextView tvMessage = viewView.findViewById(R.id.tv_message);

        tvTitle.setText(title);
        tvMessage.setText(msg);

        mPermissionsTipDialog = new CustomDialog(mContext, viewView);
        mPermissionsTipDialog.show();
    }

    public boolean getAudioPermission() {
        // Only reads the grant state; unlike checkAudioPermission it neither explains nor
        // requests.
        return getPackageManager()
                .checkPermission(
                        Manifest.permission.RECORD_AUDIO,
                        getPackageName()
                ) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkAudioPermission() {
        // The loop checks a one-element list; on a missing grant it shows the explanation,
        // requests with code 1401 and returns false at once, and the answer arrives in
        // onRequestPermissionsResult, which posts "AUDIO_INIT" on a grant.
        boolean checkPermission = true;
        String[] permissionArr = new String[]{Manifest.permission.RECORD_AUDIO};
        for(String p : permissionArr) {
            if(getPackageManager().checkPermission(p, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                checkPermission = false;
                break;
            }
        }

        if(!checkPermission) {
            showPermissionsTipDialog("麦克风权限说明:", "用于为您提供发送语音消息等功能，请开启语音消息等功能");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1401);
        }
        return checkPermission;
    }

    public boolean checkScanQrCodePermission() {
        // Same pattern for the camera with code 1601; a later grant posts "OPEN_QRCODE_ACTIVITY".
        boolean checkPermission = true;
        String[] permissionArr = new String[]{Manifest.permission.CAMERA};
        for(String p : permissionArr) {
            if(getPackageManager().checkPermission(p, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                checkPermission = false;
                break;
            }
        }

        if(!checkPermission) {
            showPermissionsTipDialog("摄像头权限说明:", "用于为您提供摄像头二维码扫一扫功能，请开启摄像头权限");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1601);
        }
        return checkPermission;
    }

    public boolean checkCameraAndSDCardPermission() {
        // Both write and camera grants are required; if either is missing, read, write and camera
        // are requested together under code 1100, in that order, and onRequestPermissionsResult
        // depends on that order.
        boolean writeGrant = getPackageManager()
                .checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getPackageName()
                ) == PackageManager.PERMISSION_GRANTED;
        boolean cameraGrant = getPackageManager()
                .checkPermission(
                        Manifest.permission.CAMERA,
                        getPackageName()
                ) == PackageManager.PERMISSION_GRANTED;

        if(!writeGrant || !cameraGrant) {
            showPermissionsTipDialog("摄像头与存储权限说明:", "用于为您提供拍摄及读取图片、视频到本地服务，请开启摄像头与存储权限");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1100);
            return false;
        }
        return true;
    }

    /**
     * Shows an explanation with agree and cancel; agree closes it and opens the system
     * all-files-access settings screen, whose outcome is not reported back here.
     */
    public void showFileAccessPermissionDialog() {
        View viewView = View.inflate(mContext, R.layout.dialog_permissions_sdcard, null);
        viewView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView tvAgreement = viewView.findViewById(R.id.tv_agreement);
        TextView tvCancel = viewView.findViewById(R.id.tv_cancel);

        CustomDialog fapDialog = new CustomDialog(mContext, viewView);

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fapDialog != null) {
                    fapDialog.dismiss();
                }

                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fapDialog != null) {
                    fapDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        fapDialog.show();
    }

    public boolean checkSDCardPermission() {
        // On API 30 and above, storage needs all-files access, and the user is sent to settings
        // through showFileAccessPermissionDialog. On API 24 to 29 the runtime write grant is
        // checked and requested with code 1110. On API 23 and below it returns true without
        // checking. Example: API 28 without a write grant returns false and shows the tip dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showFileAccessPermissionDialog();
                return false;
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            boolean writeGrant = getPackageManager()
                    .checkPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            getPackageName()
                    ) == PackageManager.PERMISSION_GRANTED;
            if(!writeGrant) {
                showPermissionsTipDialog("存储权限说明:", "用于为您提供保存及读取图片、视频等文件到本地服务，请开存储权限");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1110);
                return false;
            }
        }

        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tip dialog is closed for every request code, including codes with no branch below.
        if(mPermissionsTipDialog != null && mPermissionsTipDialog.isShowing()) {
            mPermissionsTipDialog.dismiss();
        }

        // For 1110 only the first result, read storage, decides; the toast appears only when the
        // first requested name is READ_EXTERNAL_STORAGE, matching the order sent by
        // checkSDCardPermission.
        if(requestCode == 1110) {
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if(permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showBaseToastMessage("请求失败, 请授予"+ArtUtils.getString(mContext, R.string.app_name)+"APP\"存储\"权限后再试");
                }
            }
        } else if(requestCode == 1100) {
            // All three results must be granted. With the order sent by
            // checkCameraAndSDCardPermission (read, write, camera), the first two name comparisons
            // are false and the third, camera, is true, so a denial shows the camera-and-storage
            // toast.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                if(permissions.length > 2 && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || permissions[2].equals(Manifest.permission.CAMERA))) {
                    showBaseToastMessage("请求失败, 请授予"+ArtUtils.getString(mContext, R.string.app_name)+"APP\"相机与存储\"权限后再试");
                }
            }
        } else if(requestCode == 1600) {
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showBaseToastMessage("请求失败, 请授予"+ArtUtils.getString(mContext, R.string.app_name)+"APP\"相机\"权限后再试");
            }
        } else if(requestCode == 1601) {
            // Pairs with checkScanQrCodePermission: a grant posts "OPEN_QRCODE_ACTIVITY", and a
            // denial shows the camera toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(new MessageEvent("OPEN_QRCODE_ACTIVITY"));
            } else {
                showBaseToastMessage("请求失败, 请授予"+ArtUtils.getString(mContext, R.string.app_name)+"APP\"相机\"权限后再试");
            }
        } else if(requestCode == 1401) {
            // Pairs with checkAudioPermission: a grant posts "AUDIO_INIT".
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(new MessageEvent("AUDIO_INIT"));
            } else {
                if(permissions.length > 0 && permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                    showBaseToastMessage("请求失败, 请授予"+ArtUtils.getString(mContext, R.string.app_name)+"APP\"麦克风\"权限后再试");
                }
            }
        }
    }

    // 打开微信并进入扫一扫
    public static void toWeChatScanDirect(Context context) {
        try {
            // The launcher component is targeted explicitly with the scanner-shortcut extra, and
            // NEW_TASK is needed because context may not be an activity; any failure, such as
            // WeChat not being installed, is swallowed and the method just returns.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("android.intent.action.VIEW");
            context.startActivity(intent);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Share channels allowed by the server; filled by showSharePopDialog and reused for the
     * activity's lifetime.
     */
    List<String> mShareBtnItems = new ArrayList<>();

    public void showSharePopDialog(String from, String url, String title, String description, String imageShareUrl, byte[] thumbImgArr) {
        // On the first call the list is fetched, and the method calls itself again to draw the
        // sheet; if the server returns no channels, nothing is shown and the next call fetches
        // again. Network errors are shown as a toast.
        if (mShareBtnItems == null || mShareBtnItems.size() <= 0) {
            AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
            repository.getShareItem()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                PublicShareItemData respData = response.getData();

                                // Only the first entry of the returned value list is read, and its
                                // HuiZhouShare names are appended.
                                mShareBtnItems.addAll(respData.getValue().get(0).getHuiZhouShare());

                                if (!mShareBtnItems.isEmpty()) {
                                    showSharePopDialog(from, url, title, description, imageShareUrl, thumbImgArr);
                                }
                            },
                            error -> {
                                showBaseToastMessage(error.getMessage());
                            }
                    );
        } else {
            View viewView = View.inflate(mContext, R.layout.dialog_share_wx_qq_copy, null);
            LinearLayout llShareWx = viewView.findViewById(R.id.ll_share_wx);
            LinearLayout llShareWxPyq = viewView.findViewById(R.id.ll_share_wx_pyq);
            LinearLayout llShareQq = viewView.findViewById(R.id.ll_share_qq);
            LinearLayout llShareQzone = viewView.findViewById(R.id.ll_share_qq_zone);
            LinearLayout llShareCopy = viewView.findViewById(R.id.ll_share_copy);
            TextView btnCancel = viewView.findViewById(R.id.share_cancel);

            // All channels start hidden, and each is shown when a server name matches it without
            // regard to case; unknown names are ignored, and duplicates just show the same row
            // again.
            llShareWx.setVisibility(View.GONE);
            llShareWxPyq.setVisibility(View.GONE);
            llShareQq.setVisibility(View.GONE);
            llShareQzone.setVisibility(View.GONE);
            llShareCopy.setVisibility(View.GONE);

            for (String shareItem : mShareBtnItems) {
                if (shareItem.equalsIgnoreCase("wechat")) {
                    llShareWx.setVisibility(View.VISIBLE);
                } else if (shareItem.equalsIgnoreCase("timeline")) {
                    llShareWxPyq.setVisibility(View.VISIBLE);
                } else if (shareItem.equalsIgnoreCase("qq")) {
                    llShareQq.setVisibility(View.VISIBLE);
                } else if (shareItem.equalsIgnoreCase("qqzone")) {
                    llShareQzone.setVisibility(View.VISIBLE);
                } else if (shareItem.equalsIgnoreCase("link")) {
                    llShareCopy.setVisibility(View.VISIBLE);
                }
            }

            final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
            dialog.setContentView(viewView);

            llShareWx.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Each channel posts a "LogShare" event with the caller's from tag and a
                    // channel name before sharing; the QQ-zone row posts "qzone" although the
                    // server name matched for it is "qqzone".
                    EventBus.getDefault().post(new MessageEvent("LogShare", from, "wechat"));
                    AltevanShareUtil.shareWxApp(mContext, url, title, description, null);
                }
            });

            llShareWxPyq.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    EventBus.getDefault().post(new MessageEvent("LogShare", from, "timeline"));
                    AltevanShareUtil.shareWxAppByPyq(mContext, url, title, description, null);
                }
            });

            llShareQq.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    EventBus.getDefault().post(new MessageEvent("LogShare", from, "qq"));
                    AltevanShareUtil.shareQQ(mContext, url, title, description, null);
                }
            });

            llShareQzone.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    EventBus.getDefault().post(new MessageEvent("LogShare", from, "qzone"));
                    AltevanShareUtil.shareQQZone(mContext, url, title, description, null);
                }
            });

            llShareCopy.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    EventBus.getDefault().post(new MessageEvent("LogShare", from, "link"));
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The link row copies only url as plain text; title and description are not
                    // included.
                    ClipData clip = ClipData.newPlainText("Label", url);
                    clipboard.setPrimaryClip(clip);
                    showBaseToastMessage("已经复制到剪切板");
                }
            });

            btnCancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }


    /**
     * The dialog's input views are kept in fields so onActivityResult can write back the company
     * and industry chosen in other screens; they are null until showPopIndustry runs.
     */
    EditText etSupplementName;
    TextView etSupplementCompany;
    TextView etSupplementIndustry;
    /**
     * Digits in showView select the fields: "1" industry, "2" company, "3" name.
     */
    String mSupStr = "";

    public void showPopIndustry(String showView, int dialogType, String title, String labName, int totalNum, String loadUrl) {
        mSupStr = showView;

        View viewView = View.inflate(mContext, R.layout.dialog_industry_2, null);
        ImageView ivClose = viewView.findViewById(R.id.iv_close);
        TextView tvConfirm = viewView.findViewById(R.id.tv_confirm);
        etSupplementName = viewView.findViewById(R.id.et_supplement_name);
        etSupplementCompany = viewView.findViewById(R.id.et_supplement_company);
        etSupplementIndustry = viewView.findViewById(R.id.et_supplement_industry);
        // Visibility uses contains, so "13" shows industry and name and hides company; a string
        // without these digits shows none of them.
        if(mSupStr.contains("1")) {
            etSupplementIndustry.setVisibility(View.VISIBLE);
        } else {
            etSupplementIndustry.setVisibility(View.GONE);
        }
        if(mSupStr.contains("2")) {
            etSupplementCompany.setVisibility(View.VISIBLE);
        } else {
            etSupplementCompany.setVisibility(View.GONE);
        }
        if(mSupStr.contains("3")) {
            etSupplementName.setVisibility(View.VISIBLE);
        } else {
            etSupplementName.setVisibility(View.GONE);
        }

        CustomDialog industryDialog = new CustomDialog(mContext, viewView, R.style.MyDialog);

        etSupplementCompany.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(mContext, CompanyAutoComplateActivity.class);
                intent.putExtra("CompanyName", "");
                // The chosen company comes back through onActivityResult under request code 1681.
                startActivityForResult(intent, 1681);

            }
        });

        etSupplementIndustry.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(mContext, IndustrySelectorActivity.class);
                intent.setAction("POP_SUPPLEMENT_ACTION");

                // The current text is passed as SelectItemStr; the selection returns through
                // onActivityResult under code 1671.
                intent.putExtra("SelectItemStr", etSupplementIndustry.getText().toString().trim());
                startActivityForResult(intent, 1671);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(industryDialog != null) {
                    industryDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Checks run name, company, industry, each only when its digit is in mSupStr; the
                // first empty field shows its hint as a toast and nothing is sent. Example: with
                // "12", a chosen industry and an empty company, the company hint appears. A name
                // must also pass isStartWithTwoChineseChars.
                Map<String, String> hashMap = new HashMap<>();
                if(mSupStr.contains("3") && StringUtils.isEmpty(etSupplementName.getText().toString())) {
                    showBaseToastMessage(etSupplementName.getHint().toString());
                    return;
                } else if(mSupStr.contains("3") && !StringUtils.isEmpty(etSupplementName.getText().toString())){
                    if (!Utils.isStartWithTwoChineseChars(etSupplementName.getText().toString())) {
                        showBaseToastMessage("请输入正确姓名");
                        return;
                    }
                    hashMap.put("name", etSupplementName.getText().toString());
                }
                if(mSupStr.contains("2") && StringUtils.isEmpty(etSupplementCompany.getText().toString())) {
                    showBaseToastMessage(etSupplementCompany.getHint().toString());
                    return;
                } else if(mSupStr.contains("2") && !StringUtils.isEmpty(etSupplementCompany.getText().toString())) {
                    hashMap.put("company", etSupplementCompany.getText().toString());
                }
                if(mSupStr.contains("1") && StringUtils.isEmpty(etSupplementIndustry.getText().toString())) {
                    showBaseToastMessage(etSupplementIndustry.getHint().toString());
                    return;
                } else if(mSupStr.contains("1") && !StringUtils.isEmpty(etSupplementIndustry.getText().toString())){
                    hashMap.put("industry", etSupplementIndustry.getText().toString());
                }

                // Only fields that passed validation go into the map; the dialog closes only on a
                // successful save, so a failure keeps it open for another try.
                AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
                repository.setPersonalUpdataInfo(hashMap)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> showBaseLoading("保存中..."))//显示进度条
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            hideBaseLoading();
                        })//隐藏进度条
                        .subscribe(
                                response -> {
                                    if (response.isSuccess()) {

                                        showBaseToastMessage("保存成功");
                                        if (industryDialog != null) {
                                            industryDialog.dismiss();
                                        }
                                    } else {
                                        showBaseToastMessage(response.getMsg());
                                    }
                                },
                                error -> {
                                    showBaseToastMessage("保存失败");
                                }
                        );
            }
        });

        industryDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and for those, data is read without a null check.
        if(resultCode == RESULT_OK) {
            if (requestCode == 1671) {
                // These fields are null until showPopIndustry has run, so results for codes 1671
                // and 1681 are ignored before that.
                if (etSupplementIndustry != null) {
                    String selectIndustry = data.getStringExtra("SelectItemStr");
                    etSupplementIndustry.setText(selectIndustry);
                }
            } else if (requestCode == 1681) {
                if (etSupplementCompany != null) {
                    String selectItem = data.getStringExtra("CompanyName");
                    etSupplementCompany.setText(selectItem);
                }
            } else if (requestCode == 1122) {
                // For code 1122 the scanned text must pass isScanQrHost; the user's phone number
                // from "SP_USER_DATA" is then appended as a query parameter, after "?" when the
                // address has no query yet and "&" when it does, and the result opens in
                // WebActivity as a shareable page.
                String strResult = data.getStringExtra("SCAN_RESULT");
                if(isScanQrHost(strResult)) {
                    MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                    UserInfoBean userInfoBean = kv.decodeParcelable("SP_USER_DATA", UserInfoBean.class);

                    String openUrl = strResult;
                    if(openUrl.indexOf("?") >= 0) {
                        openUrl += "&phone=" + userInfoBean.getCellphone();
                    } else {
                        openUrl += "?phone=" + userInfoBean.getCellphone();
                    }
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("OPEN_URL", openUrl);
                    intent.putExtra("OPEN_URL_TITLE", "扫一扫");
                    intent.putExtra("OPEN_URL_SHARE", true);
                    intent.putExtra("IS_CHOUJIANG", true);
                    startActivity(intent);
                } else {
                    showBaseToastMessage("无效的二维码");
                }
            }
        }
    }

    private boolean isScanQrHost(String url) {
        // Accepts only an https scheme in any case and one of the two listed hosts; a missing
        // host, another scheme or another host gives false.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null
                && (host.equalsIgnoreCase("www.scan.example") || host.equalsIgnoreCase("qr.scan.example"));
    }

    public void showUserVipPayDialog() {
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // The sheet content comes from the cached "VipButton" JSON; a missing or empty value shows
        // nothing.
        String vipJson = mmkv.decodeString("VipButton");
        if(TextUtils.isEmpty(vipJson)) {
            return;
        }

        // 显示5007提示框
        AppInitBaseResponse.Vip5007Notification vipGoodsData = GsonUtils.fromJson(vipJson, AppInitBaseResponse.Vip5007Notification.class);

        // The views and the sheet are bound to ActivityUtils' top activity, which need not be this
        // one.
        View viewView = View.inflate(ActivityUtils.getTopActivity(), R.layout.dialog_user_vip_buy, null);

        ImageView ivClose = viewView.findViewById(R.id.iv_close);
        TextView tvBuyUserVipTitle = viewView.findViewById(R.id.tv_buy_user_vip_title);
        RecyclerView rvBuyUserVip =viewView.findViewById(R.id.rv_buy_user_vip);
        TextView tvConfirm = viewView.findViewById(R.id.tv_confirm);

        VipGoodIconListAdapter dialogAdapter = new VipGoodIconListAdapter(vipGoodsData.getAuth_code_list());
        // Four columns when there are four or more auth codes, otherwise three: 5 items use 4
        // columns, 2 items use 3. The same count goes to the spacing decoration, with 10 dp gaps
        // and edges included.
        rvBuyUserVip.setLayoutManager(new GridLayoutManager(mContext, vipGoodsData.getAuth_code_list().size() >= 4 ? 4 : 3));
        rvBuyUserVip.addItemDecoration(new GridSpacingItemDecoration(vipGoodsData.getAuth_code_list().size() >= 4 ? 4 : 3, ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), true));
        rvBuyUserVip.setAdapter(dialogAdapter);

        tvBuyUserVipTitle.setText(vipGoodsData.getTitle());
        tvConfirm.setText(vipGoodsData.getButton().getName());

        BottomSheetDialog buyDialog = new BottomSheetDialog(ActivityUtils.getTopActivity(), R.style.Dialog);
        buyDialog.setContentView(viewView);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buyDialog != null) {
                    buyDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(buyDialog != null) {
                    buyDialog.dismiss();
                }

                // The confirm button is turned into a CustomNavButtonData so it follows the same
                // routing as other server-described buttons.
                CustomNavButtonData navButtonData = new CustomNavButtonData();
                navButtonData.setType(vipGoodsData.getButton().getType());
                navButtonData.setValue(vipGoodsData.getButton().getValue());
                navButtonData.setName(vipGoodsData.getButton().getName());

                goCustomButtonNavPath(navButtonData);
            }
        });
        buyDialog.show();
    }

    /**
     * Only the most recent confirm dialog is tracked; dismissConfirmDialog closes that one.
     */
    CustomDialog mConfirmDialog;
    public void dismissConfirmDialog() {
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
        }
    }

    /**
     * Back cannot cancel the dialog. A non-null confirmListener replaces the default handler, so
     * it must call dismissConfirmDialog itself if the dialog should close; with null, confirm just
     * closes it.
     */
    public void showConfirmDialog(Context context, String title, String message, String ok, String cancel, View.OnClickListener confirmListener) {
        View view = View.inflate(context, R.layout.dialog_confirm, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        tvMessage.setText(message);
        tvCancel.setText(cancel);
        tvConfirm.setText(ok);

        mConfirmDialog = new CustomDialog(context, view, R.style.Dialog);
        mConfirmDialog.setCancelable(false);

        tvCancel.setOnClickListener(view1 -> {
            dismissConfirmDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        if (confirmListener != null) {
            tvConfirm.setOnClickListener(confirmListener);
        } else {
            tvConfirm.setOnClickListener(view1 -> {
                dismissConfirmDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
        }

        mConfirmDialog.show();
    }

    public void checkEnterpriseAdStatus(boolean finishInit) {
        // Opens EnterpriseCreateOrderActivity without checking any status; finishInit true also
        // closes this activity.
        jumpToActivity(EnterpriseCreateOrderActivity.class);
        if(finishInit) {
            this.finish();
        }
    }

    // 返回用户是否为VIP (企业会员或个人会员状态为up时返回true)
    public boolean isUserVip() {
        // 检查登录状态
        if (!checkLogin()) {
            // When the user is not logged in, the login flow opens and false is returned without
            // showing the purchase sheet.
            showUMLogin();
            return false;
        }
        // 根据缓存的聚合信息判断用户VIP权限
        String polymerIzatioinInfoJson = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE).decodeString("PolymerIzatioinInfo");
        // Membership is read from the cached "PolymerIzatioinInfo" JSON written by the polling
        // runnable; either the enterprise flag or the VIP status equal to "up", in any case,
        // counts. Otherwise the purchase sheet from showUserVipPayDialog appears and false is
        // returned.
        PolymerIzatioinInfoData polymerIzatioinInfoData = GsonUtils.fromJson(polymerIzatioinInfoJson, PolymerIzatioinInfoData.class);
        if(polymerIzatioinInfoData != null && (polymerIzatioinInfoData.getIsEnterpriseVip().equalsIgnoreCase("up") || polymerIzatioinInfoData.getVipStatus().equalsIgnoreCase("up"))) {
            return true;
        }
        showUserVipPayDialog();
        return false;
    }

    public void onWYBJ(String objectId) {
        // The detail is fetched as a raw body and parsed by hand; the "info" object supplies the
        // values passed, after objectId, to the longer onWYBJ overload.
        AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        repository.getPlasticDetail(objectId)
                .subscribeOn(Schedulers.io())//请求数据在IO线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成在UI线程
                .subscribe(
                        body -> {
                            String plasticJson = body.string();
                            // A body that is not a JSON object throws inside onNext, which
                            // RxJava's lambda subscriber turns into the error callback; a missing
                            // field inside "info" throws inside the try and is only printed, so
                            // nothing opens.
                            JSONObject json = new JSONObject(plasticJson);
                            try {
                                onWYBJ(objectId, json.getJSONObject("info").getInt("p_base_mid"),
                                        json.getJSONObject("info").getString("zhname"),
                                        json.getJSONObject("info").getInt("id"),
                                        json.getJSONObject("info").getString("p_base_gradeno"),
                                        json.getJSONObject("info").getString("species_en"),
                                        json.getJSONObject("info").getString("name"),
                                        json.getJSONObject("info").getInt("p_base_cid")
                                        );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        },
                        error -> {
                            ResponseErrorListenerImpl.showError(mContext, error);
                        }
                );
    }

    public void onWYBJ(String objectId, int pBaseMid, String zhname, int pBaseId, String pBaseGradeNo, String spName, String name, int pBaseCid) {
        // A logged-out user gets the login flow instead of the order screen.
        if (!checkLogin()) {
            showUMLogin();
            return;
        }
        // The values are packed into a Plastic4WYBJData and sent as the "Plastic4WYBJData" extra
        // to EnterpriseCreateOrderActivity, with the intent built from the top activity.
        Plastic4WYBJData plastic4WYBJData = new Plastic4WYBJData();
        plastic4WYBJData.setUuid(objectId);
        plastic4WYBJData.setpBaseMid(pBaseMid);
        plastic4WYBJData.setZhname(zhname);
        plastic4WYBJData.setpBaseId(pBaseId);
        plastic4WYBJData.setpBaseGradeNo(pBaseGradeNo);
        plastic4WYBJData.setSpName(spName);
        plastic4WYBJData.setName(name);
        plastic4WYBJData.setSpeciesId(pBaseCid);
        Intent intent = new Intent(ActivityUtils.getTopActivity(), EnterpriseCreateOrderActivity.class);
        intent.putExtra("Plastic4WYBJData", plastic4WYBJData);
        startActivity(intent);
    }

    // 跳转到无忧报价界面
    public void onWYBJ() {
        // Same login gate as the other overloads, but it opens the order screen without preset
        // data.
        if (!checkLogin()) {
            showUMLogin();
            return;
        }
        jumpToActivity(EnterpriseCreateOrderActivity.class);
    }

    public void showEnterpriseVipServiceDialog(String imageUrl, String phoneNumber) {
        // Delegates with an empty message, which hides the extra text line.
        showEnterpriseVipServiceDialog(imageUrl, phoneNumber, "");
    }

    public void showEnterpriseVipServiceDialog(String imageUrl, String phoneNumber, String contentTxt) {
        // The dialog is bound to the top activity and cannot be cancelled by back; it shows the QR
        // image loaded by Glide from imageUrl, saves it on long press, and dials phoneNumber from
        // the phone row.
        View viewView = View.inflate(ActivityUtils.getTopActivity(), R.layout.item_vip_enterprise_service, null);
        ImageView ivQrcode = viewView.findViewById(R.id.iv_qrcode);
        TextView tvCallPhone = viewView.findViewById(R.id.tv_call_phone);
        LinearLayout llCallPhone = viewView.findViewById(R.id.ll_call_phone);
        ImageView ivClose = viewView.findViewById(R.id.iv_close);
        TextView tvServiceMsg = viewView.findViewById(R.id.tv_service_msg);

        Glide.with(ActivityUtils.getTopActivity())
                .load(imageUrl)
                .into(ivQrcode);

        if (TextUtils.isEmpty(contentTxt)) {
            tvServiceMsg.setVisibility(View.GONE);
        } else {
            tvServiceMsg.setVisibility(View.VISIBLE);
            tvServiceMsg.setText(contentTxt);
        }

        CustomDialog serviceDialog = new CustomDialog(ActivityUtils.getTopActivity(), viewView, R.style.Dialog);
        serviceDialog.setCancelable(false);

        ivQrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without storage access, the long press only triggers the permission prompt;
                // every path returns false, leaving the long click unconsumed.
                if (!checkSDCardPermission()) {
                    return false;
                }

                if (serviceDialog != null) {
                    serviceDialog.dismiss();
                }
                // The service dialog is closed first, then a bottom list with one save entry
                // appears; choosing position 0 saves the QR image view under a random UUID name
                // and posts a toast.
                new XPopup.Builder(ActivityUtils.getTopActivity())
                        .isViewMode(true)
                        .asBottomList("", new String[]{"保存"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, final String text) {
                                        if(position == 0) {
                                            ImageUtils.viewSaveToImage(ActivityUtils.getTopActivity(), ivQrcode, UUID.randomUUID().toString());

                                            new Handler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ActivityUtils.getTopActivity(), "保存成功", Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    }
                                })
                        .show();
                return false;
            }
        });

        llCallPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (serviceDialog != null) {
                    serviceDialog.dismiss();
                }
                // Dials phoneNumber after the dialog is closed.
                Utils.startActivityCallPhoneIntent(phoneNumber);
            }
        });

        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (serviceDialog != null) {
                    serviceDialog.dismiss();
                }
            }
        });

        serviceDialog.show();
    }

    public void show5008And5009Dialog(String message, String imgUrl, String btnName, String btnType, String btnValue) {
        // 显示5008和5009提示
        if (TextUtils.isEmpty(btnName)) {
            // With no button name, the message is only toasted and the button's target is followed
            // at once; btnName is empty in this branch, so the name set below is "".
            Toast.makeText(ActivityUtils.getTopActivity(), message, Toast.LENGTH_LONG).show();

            CustomNavButtonData navButtonData = new CustomNavButtonData();
            navButtonData.setType(btnType);
            navButtonData.setValue(btnValue);
            navButtonData.setName(TextUtils.isEmpty(btnName) ? "" : btnName);

            goCustomButtonNavPath(navButtonData);
        } else {
            View viewView = View.inflate(ActivityUtils.getTopActivity(), R.layout.dialog_5009, null);
            ImageView ivIcon = viewView.findViewById(R.id.iv_icon);
            TextView tvMessage = viewView.findViewById(R.id.tv_message);
            TextView tvConfirm = viewView.findViewById(R.id.tv_confirm);
            ImageView ivClose = viewView.findViewById(R.id.iv_close);

            // The icon is shown only when imgUrl is non-empty.
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(ActivityUtils.getTopActivity())
                        .load(imgUrl)
                        .into(ivIcon);
                ivIcon.setVisibility(View.VISIBLE);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            tvMessage.setText(message);
            tvConfirm.setText(btnName);

            // Back cannot cancel the dialog; the close icon only dismisses it, and the confirm
            // button dismisses it and then follows btnType and btnValue.
            CustomDialog dialog5009 = new CustomDialog(ActivityUtils.getTopActivity(), viewView, R.style.Dialog);
            dialog5009.setCancelable(false);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog5009 != null) {
                        dialog5009.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog5009 != null) {
                        dialog5009.dismiss();
                    }

                    CustomNavButtonData navButtonData = new CustomNavButtonData();
                    navButtonData.setType(btnType);
                    navButtonData.setValue(btnValue);
                    navButtonData.setName(TextUtils.isEmpty(btnName) ? "" : btnName);

                    goCustomButtonNavPath(navButtonData);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            dialog5009.show();
        }
    }

    public void goCustomButtonNavPath(CustomNavButtonData navButtonData) {
        // Type "0" opens the trimmed value in WebActivity titled with the name, "1" dials the
        // trimmed value, and "2" looks the trimmed value up in a fixed table compared without
        // case; other types and unknown paths do nothing.
        if (navButtonData.getType().equals("0")) { // 跳转新界面
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("OPEN_URL", navButtonData.getValue().trim());
            intent.putExtra("OPEN_URL_TITLE", navButtonData.getName());
            startActivity(intent);
        } else if (navButtonData.getType().equals("1")) { // 直拨电话
            Utils.startActivityCallPhoneIntent(navButtonData.getValue().trim());
        } else if (navButtonData.getType().equals("2")) { // 后端自定义跳转路径
            // The four plastic paths need no login; they only post BOTTOM_NAV_JUMP with a tab name
            // for subscribers.
            if (navButtonData.getValue().trim().equalsIgnoreCase("/plastic/search")) {
                EventBus.getDefault().post(new MessageEvent("BOTTOM_NAV_JUMP", "PLASTIC"));
            } else if (navButtonData.getValue().trim().equalsIgnoreCase("/plastic/ai")) {
                EventBus.getDefault().post(new MessageEvent("BOTTOM_NAV_JUMP", "AI"));
            } else if (navButtonData.getValue().trim().equalsIgnoreCase("/plastic/advanceSearch")) {
                EventBus.getDefault().post(new MessageEvent("BOTTOM_NAV_JUMP", "PLASTIC_ADVANCE_SEARCH"));
            } else if (navButtonData.getValue().trim().equalsIgnoreCase("/plastic/sgCalculator")) {
                EventBus.getDefault().post(new MessageEvent("BOTTOM_NAV_JUMP", "SG_CALCULATOR"));
            } else if (navButtonData.getValue().trim().equalsIgnoreCase("/page/merchantRegistration")) {
                // Login is checked here and again inside onWYBJ().
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                onWYBJ();
            } else if (navButtonData.getValue().trim().equalsIgnoreCase("openMemberInterest")) { // 开通VIP
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                jumpToActivity(VipCenterActivity.class);
            } else if (navButtonData.getValue().trim().equalsIgnoreCase("/member#/member-interest")) {
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                jumpToActivity(MyVipOrdersActivity.class);
            } else if (navButtonData.getValue().trim().equalsIgnoreCase("/member#/message")) {
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                jumpToActivity(MessageListActivity.class);
            }  else if (navButtonData.getValue().trim().equalsIgnoreCase("contactCustomerService")) {
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                // Customer-service details come from the cached polymerization info, and a
                // data-error toast appears when it is absent; the button's errMsg, if any, becomes
                // the dialog text.
                PolymerIzatioinInfoData polymerIzatioinInfoData = GsonUtils.fromJson(MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE)
                        .decodeString("PolymerIzatioinInfo"), PolymerIzatioinInfoData.class);
                if (polymerIzatioinInfoData != null) {
                    showEnterpriseVipServiceDialog(polymerIzatioinInfoData.getCustomerLogo(), polymerIzatioinInfoData.getCustomerPhone(), TextUtils.isEmpty(navButtonData.getErrMsg()) ? "" : navButtonData.getErrMsg());
                } else {
                    showBaseToastMessage("数据有误");
                }
            } else if (navButtonData.getValue().trim().equalsIgnoreCase("bindSalesManager")) {
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                jumpToActivity(SaleLeaderListActivity.class);
            }
        }
    }
}
