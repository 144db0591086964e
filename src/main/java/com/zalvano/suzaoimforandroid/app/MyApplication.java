package com.zalvano.suzaoimforandroid.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.persistentcookiejar.CookieJarManager;
import com.zalvano.suzaoimforandroid.mvp.model.api.Api;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.receiver.AlarmReceiver;
import com.zalvano.suzaoimforandroid.util.AlarmManagerUtils;
import com.zalvano.suzaoimforandroid.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.jessyan.art.base.App;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.integration.AppManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The Application. Sets up MMKV, the HTTP client (with the shared cookie jar) and the MVP
 * AppComponent. The base URL is Api.APP_DOMAIN unless the system property "app.domain" is set.
 * It also tracks the live activities for the older screens (MyApp, BaseApp).
 */
public class MyApplication extends Application implements App {

    private static MyApplication instance;

    /**
     * The live activities, oldest first: the list that AppManager fills from the lifecycle.
     */
    public static final List<Activity> activities = AppManager.getAppManager().getActivityList();

    /**
     * Whether the enterprise registration check polls; shared by every activity.
     */
    public static boolean ENTERPRISE_REG_STATE_RUNNABLE_ENABLE = false;

    private static Handler mainHandler;
    private static int mainThreadId;

    private AppComponent mAppComponent;
    private String intentOper = "";

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Receivers declared in the manifest may be loaded before onCreate; their static fields read
        // the package name through this instance.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        mainThreadId = Process.myTid();

        MMKV.initialize(this);
        Utils.init(this);

        // Every answer goes on to its caller unchanged. A JSON one whose code is 5007 asks for the
        // VIP offer, 5008 or 5009 for the notice it carries (MainActivity shows them on the top
        // screen): the rule SSEClient applies to the AI stream, which has a client of its own.
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(CookieJarManager.getInstance(this).getCookieJar())
                .addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    MediaType type = response.body() == null ? null : response.body().contentType();
                    if (type != null && type.subtype().contains("json")) {
                        try {
                            JsonElement json = JsonParser.parseString(response.peekBody(Long.MAX_VALUE).string());
                            int code = json.isJsonObject() && json.getAsJsonObject().has("code") ? json.getAsJsonObject().get("code").getAsInt() : 0;
                            if (code == 5007) {
                                EventBus.getDefault().post(new MessageEvent<String>(MessageEvent.EVENT_HTTP_USER_VIP_PAY));
                            } else if (code == 5008 || code == 5009) {
                                EventBus.getDefault().post(new MessageEvent<String>(MessageEvent.EVENT_HTTP_5008_5009, json.toString()));
                            }
                        } catch (Exception e) {
                            // not JSON, or a code that is no number: nothing to tell
                        }
                    }
                    return response;
                })
                .build();
        mAppComponent = AppComponent.builder(this)
                .baseUrl(System.getProperty("app.domain", Api.APP_DOMAIN))
                .responseErrorListener(new ResponseErrorListenerImpl())
                .okHttpClient(client)
                .build();

        // Consent given on an earlier launch: the SDKs start now (the splash starts them on agreement).
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        if (mmkv.getBoolean("warm_prompt_ido", false)) {
            initSDK();
            initUMengSDK();
            initSensorsDataSDK(this);
        }
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    /**
     * Third-party SDKs that start only after the privacy consent. Push has no service here: the
     * install's device id stands as the push device id. Pushed messages are shown on the
     * "altevan_notify" channel, and the first news-market alarm is armed (AlarmReceiver arms the
     * next ones).
     */
    public void initSDK() {
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mmkv.encode("Aliyun_Push_DeviceId", getDeviceid());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "altevan_notify", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        AlarmManagerUtils.getInstance(this).start(AlarmReceiver.actionNewsMarket, AlarmManagerUtils.timeMillis);
        LogUtils.i("MyApplication", "SDKs started, push device id " + getDeviceid());
    }

    /**
     * The one-click login stand-in (UMVerifyHelper) needs no set-up.
     */
    public void initUMengSDK() {
        LogUtils.i("MyApplication", "UMeng SDK started");
    }

    /**
     * The analytics stand-in (SensorsDataAPI.sharedInstance()) needs no set-up.
     */
    public void initSensorsDataSDK(Context context) {
        LogUtils.i("MyApplication", "SensorsData SDK started");
    }

    /**
     * Binds the push alias of a logged-in user ("a" + user id); no push service runs here.
     */
    public void bindAliyunPushAccount(String account) {
        LogUtils.i("MyApplication", "push account bound: " + account);
    }

    public void unbindAliyunPushAccount() {
        LogUtils.i("MyApplication", "push account unbound");
    }

    /**
     * The action to run after a login that the older screens started.
     */
    public String getIntentOper() {
        return intentOper;
    }

    public void setIntentOper(String intentOper) {
        this.intentOper = intentOper;
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * The main thread's kernel id (Process.myTid), as UIUtils compares it.
     */
    public static int getMainThreadId() {
        return mainThreadId;
    }

    /**
     * ANDROID_ID, or else a random id kept for this install.
     */
    public static String getDeviceid() {
        String id = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = instance.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = sp.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }

    /**
     * Finishes every live activity, which closes the app.
     */
    public static void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public static boolean activityClassIsLive(Class<?> activityClass) {
        return AppManager.getAppManager().activityClassIsLive(activityClass);
    }

    /**
     * The activity in the foreground; the reference holds null when none is.
     */
    public static WeakReference<Activity> getCurrentActivity() {
        return new WeakReference<>(AppManager.getAppManager().getCurrentActivity());
    }
}
