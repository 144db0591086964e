/*
 * Wraps a single Retrofit proxy of the MyApi interface in convenience methods that build request
 * parameters, pick endpoint variants and attach a device-description header. Most methods return
 * the Observable or Call from mApi without subscribing, so no request is sent until the caller
 * subscribes or executes it, and the caller chooses the threads. A few methods (species,
 * manufacturer and industry loading, highlight click counting and share logging) subscribe on the
 * io scheduler and handle the result themselves on the main thread, storing it in Realm or through
 * IndustryData or discarding it. Cookies held by the inherited cookie jar can be copied into the
 * WebView CookieManager so web pages share the HTTP session. Callers obtain the object through
 * getInstance, since the constructor is private.
 */
package com.zalvano.suzaoimforandroid.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdV2Model;
import com.zalvano.suzaoimforandroid.model.ConnectionBean;
import com.zalvano.suzaoimforandroid.model.LoginPersonalUserInfoBean;
import com.zalvano.suzaoimforandroid.model.NewsListBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PlasticBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PreciseSearchData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.UpgradeVersionData;
import com.zalvano.suzaoimforandroid.model.UserPoints;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPServiceData;
import com.zalvano.suzaoimforandroid.model.VIPServiceStatusData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.WXQRCodeData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomSgData;
import com.zalvano.suzaoimforandroid.model.calculator.SgPageData;
import com.zalvano.suzaoimforandroid.model.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.model.data.ApiNewsDetailData;
import com.zalvano.suzaoimforandroid.model.data.ApiPageData;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSgHistory;
import com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.model.data.ApiStoreDetailPageData;
import com.zalvano.suzaoimforandroid.model.data.CompareCodeData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackData;
import com.zalvano.suzaoimforandroid.model.data.IndustryData;
import com.zalvano.suzaoimforandroid.model.data.MemberData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayInfoData;
import com.zalvano.suzaoimforandroid.model.data.PlasticHotCondData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PublicShareItemData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ShareUrlData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SysMessageData;
import com.zalvano.suzaoimforandroid.model.data.SysMessageDetail;
import com.zalvano.suzaoimforandroid.model.response.AddContastListBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiAutoCompleteResp;
import com.zalvano.suzaoimforandroid.model.response.ApiCorePostResp;
import com.zalvano.suzaoimforandroid.model.response.ApiDataResp;
import com.zalvano.suzaoimforandroid.model.response.ApiDefaultDataResp;
import com.zalvano.suzaoimforandroid.model.response.ApiFavResp;
import com.zalvano.suzaoimforandroid.model.response.ApiLoginResp;
import com.zalvano.suzaoimforandroid.model.response.ApiPageResp;
import com.zalvano.suzaoimforandroid.model.response.ApiPostResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiQiniuTokenResp;
import com.zalvano.suzaoimforandroid.model.response.ApiStatusDataResp;
import com.zalvano.suzaoimforandroid.model.response.ApiStoreDataResp;
import com.zalvano.suzaoimforandroid.model.response.ApiUploadImageResp;
import com.zalvano.suzaoimforandroid.model.response.HttpApiResp;
import com.zalvano.suzaoimforandroid.model.response.PersonalInfoResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPOrderListRespData;
import com.zalvano.suzaoimforandroid.model.response.WXLogin;
import com.zalvano.suzaoimforandroid.widget.BuildHelper;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.Query;

/**
 * Relies on BaseApiRetrofit for getClient() and the cookieJar field; the cookies that OkHttp
 * stores while mApi calls run are the ones the cookie helpers below read back.
 */
public class ApiRetrofit extends BaseApiRetrofit {

    /**
     * Lazily created singleton, assigned inside getInstance. Because the field is public and
     * static, any class can read it directly, and it stays null until getInstance has run at least
     * once.
     */
    public static ApiRetrofit mInstance;
    /**
     * Retrofit-generated implementation of MyApi built in the constructor; every request method in
     * this class delegates to it, so it must be created before any of them run.
     */
    public MyApi mApi;

    /**
     * Private so that instances come only from getInstance, which keeps one Retrofit, one OkHttp
     * client and therefore one cookie jar for the whole app.
     */
    private ApiRetrofit() {

        // Lenient parsing lets Gson accept JSON that a strict reader rejects, such as unquoted
        // names or single-quoted strings, so slightly malformed server replies still convert
        // instead of failing the Observable.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // The base URL comes from the "app.domain" system property when it is set and otherwise
        // from the built-in default. The RxJava2 adapter is what allows MyApi methods to return
        // Observable, while methods returning Call use Retrofit's built-in support.
        mApi = new Retrofit.Builder()
                .baseUrl(System.getProperty("app.domain", "https://www.materials.example/"))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MyApi.class);
    }

    /**
     * Double-checked lazy creation: the unsynchronized test skips the lock once the instance
     * exists, and the second test inside the class lock stops two threads that both passed the
     * first test from each building a client.
     */
    public static ApiRetrofit getInstance() {

        if (null == mInstance) {

            synchronized (ApiRetrofit.class) {

                // Re-checked under the lock because another thread may have created the instance
                // while this one waited to enter the synchronized block.
                if (null == mInstance) {

                    mInstance = new ApiRetrofit();
                }
            }
        }

        return mInstance;
    }

    /**
     * Replaces the WebView cookie store with the OkHttp cookies for the given URL. When the URL is
     * empty or the jar holds no cookies for it, the method returns without touching the WebView,
     * so cookies already there survive. Otherwise every WebView cookie, for every domain, is
     * removed before the jar's cookies are written.
     */
    public void synWebCookies(Context context, String url) {

        if (!TextUtils.isEmpty(url)) {

            List<String> cookieStr = getCookieStr(url);

            if (cookieStr.size() > 0) {

                // Before Lollipop, WebView cookies must go through a CookieSyncManager instance,
                // so one is created first; from Lollipop on, CookieManager works without it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                    CookieSyncManager.createInstance(context);
                }

                CookieManager cookieManager = CookieManager.getInstance();

                cookieManager.setAcceptCookie(true);

                // Session cookies and then all remaining cookies are removed, so after the loop
                // the WebView holds only what getCookieStr returned and no stale login from an
                // earlier session.
                cookieManager.removeSessionCookie();

                cookieManager.removeAllCookie();

                // Each string already carries its own path and domain attributes from
                // getCookieStr, so CookieManager scopes every cookie the way the jar scoped it
                // rather than to the page URL alone.
                for (String cookie : cookieStr) {

                    cookieManager.setCookie(url, cookie);
                }

                // Flushes the written cookies to persistent storage so a WebView started right
                // after this call can see them.
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    // 获取基本的header头
    public Map<String, String> getHeaderMap() {

        // Returns a fresh map on each call, so callers may add their own headers without affecting
        // other requests.
        Map<String, String> header = new HashMap<>();

        // The single "device" header value is a JSON object built by string concatenation with
        // keys mfrs, os_type, sdk_version, app_version, os_version and model. For example, a
        // device whose manufacturer is "M" yields {"mfrs":"M", "os_type":"android", ...}, with
        // os_type always "android" and the other values read from BuildHelper and UIUtils at call
        // time.
        header.put("device", "{\"mfrs\":\"" + BuildHelper.getManufacturer() +
                "\", \"os_type\":\"" + "android" +
                "\", \"sdk_version\":\"" + BuildHelper.getAndroidVersion() +
                "\", \"app_version\":\"" + UIUtils.getVersion() +
                "\", \"os_version\":\"" + BuildHelper.getDisplay() +
                "\", \"model\":\"" + BuildHelper.getMode() +
                "\"}");

        return header;
    }

    /**
     * Converts every cookie the jar would send to the URL into a Set-Cookie style string. For
     * example, a cookie named sid with value abc, path / and domain d.test becomes
     * "sid=abc;path=/;domain=d.test". The list comes back empty, never null, when the jar has
     * nothing for that URL.
     */
    public List<String> getCookieStr(String url) {

        List<String> allCookieStr = new ArrayList<>();

        List<Cookie> cookies = cookieJar.loadForRequest(HttpUrl.parse(url));

        if (!cookies.isEmpty()) {

            for (Cookie cookie : cookies) {

                String cookieValue = cookie.name() + "=" + cookie.value() + ";path=" + cookie.path() + ";domain=" + cookie.domain();

                // Each formatted cookie, value included, goes to the debug log.
                LogUtils.d(cookieValue);

                allCookieStr.add(cookieValue);
            }
        }

        return allCookieStr;
    }

    /**
     * Builds a request-style "name=value" pair from only the first cookie the jar returns for the
     * URL, so any further cookies for that URL are not included. Returns an empty string when
     * there are none.
     */
    public String getCookieValue(String url) {

        List<Cookie> cookies = cookieJar.loadForRequest(HttpUrl.parse(url));

        String cookie = "";

        if (!cookies.isEmpty()) {

            cookie = cookies.get(0).name() + "=" + cookies.get(0).value();
        }

        return cookie;
    }

    /**
     * Writes the first jar cookie for the URL into the WebView store without clearing existing
     * cookies, then reads the store back. The result is true when the WebView holds any cookie for
     * the URL afterwards, which can include cookies set earlier and not just the one written here.
     * When the jar is empty, an empty string is passed to setCookie.
     */
    public boolean syncCookie(Context context, String url) {

        // The sync manager is created unconditionally here, so the
        // CookieSyncManager.getInstance().sync() call below has an instance on every API level.
        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);

        String value = getCookieValue(url);

        cookieManager.setCookie(url, value);

        CookieSyncManager.getInstance().sync();

        // Read back after the sync so the return value reflects what the WebView will actually
        // send, not merely what was requested.
        String newCookie = cookieManager.getCookie(url);

        // Older platforms get one more explicit sync through a freshly obtained manager before the
        // result is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            CookieSyncManager.createInstance(context).sync();
        }

        return !TextUtils.isEmpty(newCookie);
    }

    public Observable<ApiPostResp> checkLogin() {

        // The current time in milliseconds is sent as a string, so every call carries a different
        // value.
        return mApi.checkLogin(DateUtils.getNowDate().getTime() + "");
    }

    public Observable<ApiPostResp> getAppInit() {

        // App initialisation sends nothing but the device header built by getHeaderMap.
        return mApi.getAppInit(getHeaderMap());
    }

    public Observable<ResponseBody> checkInternal() {

        return mApi.checkInternal();
    }

    public Observable<ApiStatusDataResp<WXLogin<LoginPersonalUserInfoBean>>> loginForWx(String code) {

        // The WeChat authorization code goes through with a fixed first argument of 1 and the
        // device header; wxBindPhone below sends the same constant without a code.
        return mApi.LoginForWx(1, code, getHeaderMap());
    }


    public Observable<ApiStatusDataResp<WXLogin<LoginPersonalUserInfoBean>>> wxBindPhone() {

        return mApi.wxBindPhone(1, getHeaderMap());
    }

    public Observable<ApiLoginResp<LoginPersonalUserInfoBean>> verifyLogin(String x_auth_token) {

        // Passes the token obtained from a one-step verification flow to the byOneStepV2 endpoint,
        // along with the fixed argument 1 and the device header.
        return mApi.byOneStepV2(1, x_auth_token, getHeaderMap());
    }

    public Observable<ApiCorePostResp> postLuckDrawShare() {

        return mApi.postLuckDrawShare();
    }

    public Observable<ApiLoginResp<LoginPersonalUserInfoBean>> loginForPersonal(int fromApp, String name, String password) {

        // The _en variant below takes identical arguments and differs only in calling the
        // loginForPersonal_en endpoint.
        return mApi.loginForPersonal(fromApp, name, password, getHeaderMap());
    }

    public Observable<ApiLoginResp<LoginPersonalUserInfoBean>> loginForPersonal_en(int fromApp, String name, String password) {

        return mApi.loginForPersonal_en(fromApp, name, password, getHeaderMap());
    }

    /**
     * Repeats a personal login using credentials cached in the private "login_user_data"
     * preferences, with fromApp fixed at 1. Missing keys read as empty strings, so the request
     * still goes out, with blank values, when nothing was saved.
     */
    public Observable<ApiLoginResp<LoginPersonalUserInfoBean>> reLogin() {

        SharedPreferences sharedPreferences = MyApp.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);

        String userName = sharedPreferences.getString("login_account_name", "");
        // The stored value under this key is sent unchanged in the password position of
        // loginForPersonal; the key has to match the one used wherever these preferences are
        // written.
        String storedValue = sharedPreferences.getString("55m76ZmG5a+G56CB", "");

        return mApi.loginForPersonal(1, userName, storedValue, getHeaderMap());
    }

    /**
     * Returns a Call rather than an Observable, so nothing is sent until the caller executes or
     * enqueues it; callLogout below issues the same request.
     */
    public Call<ApiLoginResp> callLogoutForPersonal() {

        return mApi.callLogoutForPersonal();
    }

    public Observable<ApiLoginResp> deleteAccount() {

        return mApi.deleteAccount();
    }

    /**
     * Same preference reads as reLogin, but it goes through the reLoginForPersonal endpoint and
     * returns a Call, which can run synchronously on a caller's own thread where an Observable
     * chain would be inconvenient.
     */
    public Call<ApiLoginResp<LoginPersonalUserInfoBean>> reLoginForPersonal() {

        SharedPreferences sharedPreferences = MyApp.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);

        String userName = sharedPreferences.getString("login_account_name", "");
        String storedValue = sharedPreferences.getString("55m76ZmG5a+G56CB", "");

        return mApi.reLoginForPersonal(1, userName, storedValue, getHeaderMap());
    }

    public Call<ApiLoginResp> callLogout() {

        return mApi.callLogoutForPersonal();
    }

    public Observable<ApiLoginResp> logout(String xAuthToken) {

        return mApi.logoutForPersonal();
    }

    public Observable<ApiQiniuTokenResp> getQiniuToken(String type) {

        return mApi.getQiniuToken(type);
    }

    public Observable<ApiPostResp> suggestion(String content) {

        return mApi.suggestion(content);
    }

    public Observable<ApiPostResp> suggestion2(int type, String content, String contact) {

        return mApi.suggestion2(type, content, contact);
    }

    public Observable<ResponseBody> getImageCaptcha(int width, int height) {

        // If either dimension is zero, both are replaced with 140 by 40 dp converted by
        // UIUtils.dip2Px. A call with (300, 0) therefore gets the default pair, not 300 by the
        // default height.
        if (width == 0 || height == 0) {

            width = UIUtils.dip2Px(140);
            height = UIUtils.dip2Px(40);
        }

        return mApi.getImageCaptcha(width, height);
    }

    public Observable<ResponseBody> checkRegMobile(String captcha) {

        return mApi.checkRegMobile(captcha);
    }

    public Observable<ResponseBody> getLoc(int pid) {

        // Convenience overload that requests level 0 for the given parent id.
        return mApi.getLoc(pid, 0);
    }

    public Observable<ResponseBody> getLoc(int pid, int level) {

        return mApi.getLoc(pid, level);
    }

    public Observable<ApiLoginResp<LoginPersonalUserInfoBean>> loginByPhoneCaptcha(String mobile) {

        // Phone-captcha login sends the fixed argument 1 and the device header alongside the
        // mobile number.
        return mApi.loginByPhoneCaptcha(mobile, 1, getHeaderMap());
    }

    public Observable<HttpApiResp> getMobileCaptcha(String mobile, String captcha, String id) {

        return mApi.getMobileCaptcha(mobile, captcha, id);
    }

    public Observable<HttpApiResp> checkMobileCaptcha(String mobile, String captcha) {

        return mApi.checkMobileCaptcha(mobile, captcha);
    }

    public Observable<ResponseBody> checkRegEmail(String captcha) {

        return mApi.checkRegEmail(captcha);
    }

    /**
     * Maps the arguments onto the server's field names: sex is sent as "gender" and corpName as
     * "company", while surname and fame keep their names. Every field is added even when its value
     * is null, and the endpoint path "reg/byPhone" is passed as the first argument.
     */
    public Observable<HttpApiResp> regUserByPhone(String email, String surname, String fame, String sex, String corpName, String password, String password_rep) {

        Map<String, Object> params = new HashMap<>();

        params.put("email", email);
        params.put("surname", surname);
        params.put("fame", fame);
        params.put("gender", sex);
        params.put("company", corpName);
        params.put("password", password);
        params.put("password_rep", password_rep);

        return mApi.regUserByPhone("reg/byPhone", params);
    }

    public Observable<HttpApiResp> regUserByEmail(String captcha, String id, String surname, String password) {

        return mApi.regUserByEmail(captcha, id, surname, password);
    }

    public Observable<HttpApiResp> regUserByEmail_zh(String email, String surname, String fame, String sex, String corpName, String password, String password_rep) {

        // Sends the same seven registration values as regUserByPhone, but as separate arguments to
        // the regUserByEmail_zh endpoint rather than through a map.
        return mApi.regUserByEmail_zh(email, surname, fame, sex, corpName, password, password_rep);
    }

    public Observable<ApiPostResp> chgPassByPhone(String password, String password_rep) {

        return mApi.chgPassByPhone(password, password_rep);
    }

    public Observable<ApiPostResp> sendVerifyEmail(String email) {

        return mApi.sendVerifyEmail(email);
    }

    public Observable<ApiPostResp> sendVerifyEmail_en(String email) {

        return mApi.sendVerifyEmail_en(email);
    }

    public Observable<ApiPostResp> sendEmailCaptcha(String captcha) {

        return mApi.sendEmailCaptcha(captcha);
    }

    public Observable<ApiPostResp> checkEmailCaptcha(String email) {

        return mApi.checkEmailCaptcha(email);
    }

    public Observable<ApiStatusDataResp<String>> getPlasticWxShareImg(String id) {

        return mApi.getPlasticWxShareImg(id);
    }

    public Observable<ApiDataResp<ApiPlasticData>> getHotPlastic() {

        return mApi.getHotPlastic();
    }

    /**
     * Pages here are 1-based: only page 1 adds draw=1. A call with (1, 20) sends page 1, size 20
     * and draw 1, while (2, 20) sends only page 2 and size 20.
     */
    public Observable<ApiPageResp<ApiPlasticData>> getHotPlastic(int page, int size) {

        Map<String, Object> params = new HashMap<>();

        params.put("page", page);
        params.put("size", size);

        if (page == 1) {

            params.put("draw", 1);
        }

        return mApi.getHotPlastic(params);
    }

    /**
     * The page argument goes out unchanged as "start", not multiplied by size, and "cond" is
     * always 1. Optional values are sent only when positive, and cid and mid as strings. For
     * example, ("PA", 0, 20, 0, 5, 1) sends key PA, length 20, start 0, cond 1, draw 1 and mid
     * "5", leaving cid out.
     */
    public Observable<ApiPageResp<ApiPlasticData>> getHotPlasticV2(String key, int page, int size, int cid, int mid, int draw) {

        Map<String, Object> params = new HashMap<>();

        params.put("key", key);
        params.put("length", size);
        params.put("start", page);
        params.put("cond", 1);

        if (draw > 0) {

            params.put("draw", draw);
        }

        if (cid > 0) {

            params.put("cid", String.valueOf(cid));
        }

        if (mid > 0) {

            params.put("mid", String.valueOf(mid));
        }

        return mApi.getHotPlasticV2(params);
    }

    /**
     * Variant taking mid as a string, sent whenever it is non-empty, and adding the industry
     * filter iid only when it is positive; the other parameters follow the int-mid version above.
     */
    public Observable<ApiPageResp<ApiPlasticData>> getHotPlasticV2(String key, int page, int size, int cid, String mid, int iid, int draw) {

        Map<String, Object> params = new HashMap<>();

        params.put("key", key);
        params.put("length", size);
        params.put("start", page);
        params.put("cond", 1);

        if (draw > 0) {

            params.put("draw", draw);
        }

        if (cid > 0) {

            params.put("cid", String.valueOf(cid));
        }

        if (!TextUtils.isEmpty(mid)) {

            params.put("mid", String.valueOf(mid));
        }


        if (iid > 0) {

            params.put("iid", String.valueOf(iid));
        }

        return mApi.getHotPlasticV2(params);
    }

    /**
     * Same as the previous overload with an int mid, which, like cid and iid, is sent only when it
     * is greater than zero.
     */
    public Observable<ApiPageResp<ApiPlasticData>> getHotPlasticV2(String key, int page, int size, int cid, int mid, int iid, int draw) {

        Map<String, Object> params = new HashMap<>();

        params.put("key", key);
        params.put("length", size);
        params.put("start", page);
        params.put("cond", 1);

        if (draw > 0) {

            params.put("draw", draw);
        }

        if (cid > 0) {

            params.put("cid", String.valueOf(cid));
        }

        if (mid > 0) {

            params.put("mid", String.valueOf(mid));
        }

        if (iid > 0) {

            params.put("iid", String.valueOf(iid));
        }

        return mApi.getHotPlasticV2(params);
    }

    public Observable<List<String>> getAllCitys() {

        return mApi.getAllCitys();
    }

    /**
     * Category and scene are left out when null or empty. Format is always "0", the key is always
     * put (even when null) and size is sent as a decimal string; for example, size 10 becomes
     * "10".
     */
    public Observable<List<ApiAutoCompleteResp>> getSearchAutoComplete(String category, String scene, String key, int size) {

        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(category)) {

            params.put("category", category);
        }

        if (!TextUtils.isEmpty(scene)) {

            params.put("scene", scene);
        }

        params.put("format", "0");
        params.put("key", key);
        params.put("size", size + "");

        return mApi.getSearchAutoComplete(params);
    }

    /**
     * Every value is sent as a string. start, length and draw are always included, even when 0,
     * and "v" is fixed at "3". cid, mid and cond are added only when positive, so a cond of 0
     * sends no cond at all rather than cond=0.
     */
    public Observable<ResponseBody> getPlasticSearch(String key, int start, int length, int draw, int cid, int mid, int cond) {

        Map<String, String> params = new HashMap<>();

        params.put("key", key);
        params.put("start", String.valueOf(start));
        params.put("length", String.valueOf(length));
        params.put("draw", String.valueOf(draw));

        if (cid > 0) {

            params.put("cid", String.valueOf(cid));
        }

        if (mid > 0) {

            params.put("mid", String.valueOf(mid));
        }

        params.put("v", "3");

        if (cond > 0) {

            params.put("cond", String.valueOf(cond));
        }

        return mApi.getPlasticSearch(params);
    }

    public Observable<ApiFavResp> postFavAdd(int id, String type) {

        return mApi.postFavAdd(id, type);
    }

    public Observable<ApiFavResp> postFavDel(List<Integer> ids) {

        return mApi.postFavDel(ids);
    }

    public Observable<ResponseBody> getFavList(String type, int size, int page) {

        return mApi.getFavList(type, size, page);
    }

    public Observable<ResponseBody> getAdList(String[] aid) {

        // Both getAdList overloads request the highlight endpoint; the second also passes a type
        // id ahead of the ad ids.
        return mApi.getHighlight(aid);
    }

    public Observable<ResponseBody> getAdList(String type_id, String[] aid) {

        return mApi.getHighlight(type_id, aid);
    }

    public Observable<ResponseBody> getPlasticDetail(String id) {

        return mApi.getPlasticDetail(id);
    }

    public Observable<ResponseBody> getPlasticDetailV2(String id) {

        return mApi.getPlasticDetail(id);
    }

    public Observable<ResponseBody> getshareId(String id) {

        return mApi.getshareId(id);
    }

    public Observable<AddContastListBean> addContast(Map<String, String> map) {

        return mApi.addContast(map);
    }

    public Observable<ApiPostResp> sharePlasticByEmail(String id, String name, String email, String remark) {

        return mApi.sharePlasticByEmail(id, name, email, remark);
    }

    public Observable<ApiStatusDataResp<String>> getPlasticShareId(String plasticId) {

        return mApi.getPlasticShareId(plasticId);
    }

    public Observable<ApiStatusDataResp<PlasticBean>> getPlasticShareIdV2(String plasticId) {

        // The two-argument overload below goes to a separate endpoint, getPlasticShareIdV2From,
        // that also receives an existing share id.
        return mApi.getPlasticShareIdV2(plasticId);
    }

    public Observable<ApiStatusDataResp<PlasticBean>> getPlasticShareIdV2(String plasticId, String shareId) {

        return mApi.getPlasticShareIdV2From(plasticId, shareId);
    }

    /**
     * Builds a paging map for the question search. Only an exactly empty keyword is omitted, so a
     * null keyword is still put under "key". page and size are sent as strings, and max_id is
     * included only when max is positive.
     */
    public Observable<ResponseBody> getSearchQuestionList(String keyword, int page, int size, int max) {

        Map<String, String> map = new HashMap<>();

        if (!"".equals(keyword)) {

            map.put("key", keyword);
        }

        map.put("page", page + "");
        map.put("size", size + "");

        if (max > 0) {

            map.put("max_id", max + "");
        }

        return mApi.getQuestionList(map);
    }

    public Observable<PersonalInfoResp> getPersonalInfo(String id) {

        return mApi.getPersonalInfo(id);
    }

    public Observable<ApiPostResp> setPersonalInfo(String id, Map<String, String> map) {

        // A null or empty id selects the id-less form of the update; any other id is sent along
        // with the field map.
        if (StringUtils.isNullOrEmpty(id)) {

            return mApi.setPersonalInfo(map);
        } else {

            return mApi.setPersonalInfo(id, map);
        }
    }

    public Observable<ApiStatusDataResp<ConnectionBean>> getMemberBaseInfo(int memberId) {

        return mApi.getMemberBaseInfo(memberId);
    }

    public Observable<ApiUploadImageResp> uploadImage(String x_auth_token, String x_request_id, MultipartBody.Part file) {

        return mApi.uploadImage(x_auth_token, x_request_id, file);
    }

    public Observable<ApiUploadImageResp> uploadImage2(String key, String client, MultipartBody.Part file) {

        return mApi.uploadImage2(key, client, file);
    }

    public Observable<ApiUploadImageResp> uploadImageOfReg(String type, MultipartBody.Part file) {

        return mApi.uploadImageOfReg(type, file);
    }

    public Observable<ApiUploadImageResp> uploadImageOfFeedBack(String type, MultipartBody.Part file) {

        return mApi.uploadImageOfFeedBack(type, file);
    }

    /**
     * The old password is sent as "old_password" to the safetyCenter endpoint under the
     * "updatePassword" action; the _en variant below builds the same map and sends it to
     * safetyCenter_en.
     */
    public Observable<ApiPostResp> changePersonalPassword(String password_old, String password, String password_rep) {

        Map<String, String> map = new HashMap<>();

        map.put("old_password", password_old);
        map.put("password", password);
        map.put("password_rep", password_rep);

        return mApi.safetyCenter("updatePassword", map);
    }

    public Observable<ApiPostResp> changePersonalPassword_en(String password_old, String password, String password_rep) {

        Map<String, String> map = new HashMap<>();

        map.put("old_password", password_old);
        map.put("password", password);
        map.put("password_rep", password_rep);

        return mApi.safetyCenter_en("updatePassword", map);
    }

    /**
     * Both changePersonalEmail overloads use the "updateEmail" action; the two-argument form also
     * sends the email captcha.
     */
    public Observable<ApiPostResp> changePersonalEmail(String email) {

        Map<String, String> map = new HashMap<>();

        map.put("email", email);

        return mApi.safetyCenter("updateEmail", map);
    }

    public Observable<ApiPostResp> changePersonalEmail(String email, String email_captcha) {

        Map<String, String> map = new HashMap<>();

        map.put("email", email);
        map.put("email_captcha", email_captcha);

        return mApi.safetyCenter("updateEmail", map);
    }

    /**
     * The phone change sends only the captcha under "updatePhone"; verifyPersonalOldPhone below is
     * a separate request for the code tied to the current number.
     */
    public Observable<ApiPostResp> changePersonalCellPhone(String phone_captcha) {

        Map<String, String> map = new HashMap<>();

        map.put("phone_captcha", phone_captcha);

        return mApi.safetyCenter("updatePhone", map);
    }

    public Observable<ApiPostResp> verifyPersonalOldPhone(String code) {

        return mApi.verifyPersonalOldPhone(code);
    }

    public Observable<ResponseBody> checkFreeView() {

        return mApi.checkFreeView();
    }

    public Observable<ApiStatusDataResp> addPointsByShare(String formId) {

        return mApi.addPointsByShare(formId);
    }

    public Observable<ApiStatusDataResp<UserPoints>> getPoints() {

        return mApi.getPoints();
    }

    /**
     * Downloads the species list and replaces the cached ApiSpeciesData rows. The reply is read as
     * one JSON object whose keys are numeric ids and whose values are names; for example,
     * {"3":"PA"} becomes a row with id 3 and name PA. Nothing is returned: the result is written
     * to Realm on the main thread, and failures are only printed.
     */
    public void getSpeciesList() {

        mApi.getSpeciesList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseBody -> {

            // A body that is not a JSON object throws here, before the Realm is opened; the
            // exception ends up in the error consumer, which prints its message.
            JSONObject object = new JSONObject(responseBody.string());

            // The Realm instance is opened on the observing thread and closed in the finally block
            // on that same thread, as Realm requires.
            Realm realm = RealmDb.getInstance().getRealmInstance();

            try {

                realm.executeTransaction(new Realm.Transaction() {

                    @Override
                    public void execute(Realm realm) {

                        // All old rows are deleted inside the same transaction as the inserts, so
                        // ids missing from the new reply disappear, and readers never see a
                        // half-replaced table.
                        RealmResults<ApiSpeciesData> results = realm.where(ApiSpeciesData.class).findAll();

                        if (null != results && results.size() > 0) {

                            results.deleteAllFromRealm();
                        }

                        Iterator<String> keys = object.keys();

                        while (keys.hasNext()) {

                            // A JSONException on one entry skips only that entry. A non-numeric
                            // key makes Integer.parseInt throw NumberFormatException, which this
                            // catch does not handle: executeTransaction then cancels the whole
                            // transaction, the delete included, so the old rows stay, and the
                            // exception reaches the printing error consumer.
                            try {

                                ApiSpeciesData apiSpeciesData = new ApiSpeciesData();

                                String id = keys.next();
                                String name = object.getString(id);

                                apiSpeciesData.setId(Integer.parseInt(id));
                                apiSpeciesData.setName(name);

                                realm.insertOrUpdate(apiSpeciesData);

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }
                    }
                });

            } finally {

                realm.close();
            }
        }, e -> System.out.println(e.getMessage()));
    }

    /**
     * Fetches the manufacturer list in Chinese ("zh") and replaces the cached ApiMfrsData rows in
     * one transaction on the main thread. An empty list skips the transaction, so the previous
     * cache is kept rather than wiped.
     */
    public void getMfrsList() {

        mApi.getMfrsList("zh").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {

            List<ApiMfrsData> list = resp.getData();

            if (list.size() > 0) {

                Realm realm = RealmDb.getInstance().getRealmInstance();

                try {

                    realm.executeTransaction(new Realm.Transaction() {

                        @Override
                        public void execute(Realm realm) {

                            RealmResults<ApiMfrsData> results = realm.where(ApiMfrsData.class).findAll();

                            if (null != results && results.size() > 0) {

                                results.deleteAllFromRealm();
                            }

                            // insertOrUpdate is used per item, so two entries with the same
                            // primary key leave one row holding the later values.
                            for (ApiMfrsData mfrs : list) {

                                realm.insertOrUpdate(mfrs);
                            }
                        }
                    });

                } finally {

                    realm.close();
                }
            }
        }, e -> System.out.println(e.getMessage()));
    }

    public Observable<ResponseBody> plastic_download(String plasticId, String language) {

        return mApi.plastic_download(plasticId, language);
    }

    public Observable<ApiDataResp<PreciseSearchData<RowListData>>> getPreciseSearchData(String key) {

        // The second argument is fixed at "app" for every precise search from this client.
        return mApi.getPreciseSearchData(key, "app");
    }

    /**
     * Arguments are renamed on the way out: material_id is sent as "key" and species as
     * "material_id". Pages are 0-based, and start is page times size. Page 0 sends draw=1 without
     * start, while page 2 with size 20 sends start 40 and no draw. length is omitted when size is
     * 0, cid, mid and iid only when positive, and cond always.
     */
    public Observable<ApiStatusDataResp<ApiPageData<ApiPlasticData>>> advanceSearchV2ByNew(String material_id, int iid, int mid, int cid, int size, int page,
                                                                                           String species,
                                                                                           String[] base_key, String[] base_value,
                                                                                           String[] rangekey, String[] rangevalue,
                                                                                           String[] rangekeyblur, String[] rangevalueblur,
                                                                                           String[] thickkey, String[] thickvalue,
                                                                                           String[] ul94key, String[] ul94value,
                                                                                           String[] color,
                                                                                           String[] use, String[] feature, int cond) {

        int start = page * size;

        // This block only writes the filter values to the error log; the request itself is built
        // from params and the separate arrays below.
        LogUtils.e("组装参数：{\n" +
                "\"length\":" + size + "\n" +
                "\"start\":" + start + "\n" +
                "\"material_id\":\"" + species + "\"\n" +
                "\"base_key[]\":\"" + StringUtils.join(base_key, ",") + "\"\n" +
                "\"base_value[]\":\"" + StringUtils.join(base_value, ",") + "\"\n" +
                "\"rangekey[]\":\"" + StringUtils.join(rangekey, ",") + "\"\n" +
                "\"rangevalue[]\":\"" + StringUtils.join(rangevalue, ",") + "\"\n" +
                "\"rangekeyblur[]\":\"" + StringUtils.join(rangekeyblur, ",") + "\"\n" +
                "\"rangevalueblur[]\":\"" + StringUtils.join(rangevalueblur, ",") + "\"\n" +
                "\"thickkey[]\":\"" + StringUtils.join(thickkey, ",") + "\"\n" +
                "\"thickvalue[]\":\"" + StringUtils.join(thickvalue, ",") + "\"\n" +
                "\"ul94key[]\":\"" + StringUtils.join(ul94key, ",") + "\"\n" +
                "\"ul94value[]\":\"" + StringUtils.join(ul94value, ",") + "\"\"\n" +
                "\"color[]\":\"" + StringUtils.join(color, ",") + "\"\n" +
                "\"use[]\":\"" + StringUtils.join(use, ",") + "\"\n" +
                "\"feature[]\":\"" + StringUtils.join(feature, ",") + "\"");

        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(material_id)) {

            params.put("key", material_id);
        }

        if (size != 0) {

            params.put("length", size + "");
        }

        if (page != 0) {

            params.put("start", start + "");
        }

        if (!TextUtils.isEmpty(species)) {

            params.put("material_id", species);
        }

        if (page == 0) {

            params.put("draw", "1");
        }

        if (iid > 0) {

            params.put("iid", iid + "");
        }

        if (cid > 0) {

            params.put("cid", cid + "");
        }

        if (mid > 0) {

            params.put("mid", mid + "");
        }

        params.put("cond", String.valueOf(cond));

        // Scalar filters travel in the map, while each key/value array pair, such as base_key with
        // base_value or rangekey with rangevalue, is passed as its own argument next to its
        // partner.
        return mApi.advanceSearchV2(params, base_key, base_value, rangekey, rangevalue,
                rangekeyblur, rangevalueblur, thickkey,
                thickvalue, ul94key, ul94value,
                color, use, feature);
    }

    /**
     * Same as the previous overload except that mid is a string, included whenever it is non-empty
     * rather than when positive.
     */
    public Observable<ApiStatusDataResp<ApiPageData<ApiPlasticData>>> advanceSearchV2ByNew(String material_id, int iid, String mid, int cid, int size, int page,
                                                                                           String species,
                                                                                           String[] base_key, String[] base_value,
                                                                                           String[] rangekey, String[] rangevalue,
                                                                                           String[] rangekeyblur, String[] rangevalueblur,
                                                                                           String[] thickkey, String[] thickvalue,
                                                                                           String[] ul94key, String[] ul94value,
                                                                                           String[] color,
                                                                                           String[] use, String[] feature, int cond) {

        int start = page * size;

        LogUtils.e("组装参数：{\n" +
                "\"length\":" + size + "\n" +
                "\"start\":" + start + "\n" +
                "\"material_id\":\"" + species + "\"\n" +
                "\"base_key[]\":\"" + StringUtils.join(base_key, ",") + "\"\n" +
                "\"base_value[]\":\"" + StringUtils.join(base_value, ",") + "\"\n" +
                "\"rangekey[]\":\"" + StringUtils.join(rangekey, ",") + "\"\n" +
                "\"rangevalue[]\":\"" + StringUtils.join(rangevalue, ",") + "\"\n" +
                "\"rangekeyblur[]\":\"" + StringUtils.join(rangekeyblur, ",") + "\"\n" +
                "\"rangevalueblur[]\":\"" + StringUtils.join(rangevalueblur, ",") + "\"\n" +
                "\"thickkey[]\":\"" + StringUtils.join(thickkey, ",") + "\"\n" +
                "\"thickvalue[]\":\"" + StringUtils.join(thickvalue, ",") + "\"\n" +
                "\"ul94key[]\":\"" + StringUtils.join(ul94key, ",") + "\"\n" +
                "\"ul94value[]\":\"" + StringUtils.join(ul94value, ",") + "\"\"\n" +
                "\"color[]\":\"" + StringUtils.join(color, ",") + "\"\n" +
                "\"use[]\":\"" + StringUtils.join(use, ",") + "\"\n" +
                "\"feature[]\":\"" + StringUtils.join(feature, ",") + "\"");

        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(material_id)) {

            params.put("key", material_id);
        }

        if (size != 0) {

            params.put("length", size + "");
        }

        if (page != 0) {

            params.put("start", start + "");
        }

        if (!TextUtils.isEmpty(species)) {

            params.put("material_id", species);
        }

        if (page == 0) {

            params.put("draw", "1");
        }

        if (iid > 0) {

            params.put("iid", iid + "");
        }

        if (cid > 0) {

            params.put("cid", cid + "");
        }

        if (!TextUtils.isEmpty(mid)) {

            params.put("mid", mid + "");
        }

        params.put("cond", String.valueOf(cond));

        return mApi.advanceSearchV2(params, base_key, base_value, rangekey, rangevalue,
                rangekeyblur, rangevalueblur, thickkey,
                thickvalue, ul94key, ul94value,
                color, use, feature);
    }

    /**
     * Unlike the ByNew versions, species is sent as "species" and base as "material_id", and no
     * "key" is sent. The paging rules are the same: page 1 with size 30 gives start 30, and page 0
     * gives draw=1 with no start.
     */
    public Observable<ApiStatusDataResp<ApiPageData<ApiPlasticData>>> advanceSearchV2(String species, int iid, int mid, int cid, int size, int page,
                                                                                       String base,
                                                                                       String[] base_key, String[] base_value,
                                                                                       String[] rangekey, String[] rangevalue,
                                                                                       String[] rangekeyblur, String[] rangevalueblur,
                                                                                       String[] thickkey, String[] thickvalue,
                                                                                       String[] ul94key, String[] ul94value,
                                                                                       String[] color,
                                                                                       String[] use, String[] feature, int cond) {

        int start = page * size;

        LogUtils.e("组装参数：{\n" +
                "\"species\":\"" + species + "\",\n" +
                "\"length\":" + size + "\n" +
                "\"start\":" + start + "\n" +
                "\"material_id\":\"" + base + "\"\n" +
                "\"base_key[]\":\"" + StringUtils.join(base_key, ",") + "\"\n" +
                "\"base_value[]\":\"" + StringUtils.join(base_value, ",") + "\"\n" +
                "\"rangekey[]\":\"" + StringUtils.join(rangekey, ",") + "\"\n" +
                "\"rangevalue[]\":\"" + StringUtils.join(rangevalue, ",") + "\"\n" +
                "\"rangekeyblur[]\":\"" + StringUtils.join(rangekeyblur, ",") + "\"\n" +
                "\"rangevalueblur[]\":\"" + StringUtils.join(rangevalueblur, ",") + "\"\n" +
                "\"thickkey[]\":\"" + StringUtils.join(thickkey, ",") + "\"\n" +
                "\"thickvalue[]\":\"" + StringUtils.join(thickvalue, ",") + "\"\n" +
                "\"ul94key[]\":\"" + StringUtils.join(ul94key, ",") + "\"\n" +
                "\"ul94value[]\":\"" + StringUtils.join(ul94value, ",") + "\"");

        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(species)) {

            params.put("species", species);
        }

        if (size != 0) {

            params.put("length", size + "");
        }

        if (page != 0) {

            params.put("start", start + "");
        }

        if (!TextUtils.isEmpty(base)) {

            params.put("material_id", base);
        }

        if (page == 0) {

            params.put("draw", "1");
        }

        if (iid > 0) {

            params.put("iid", iid + "");
        }

        if (cid > 0) {

            params.put("cid", cid + "");
        }

        if (mid > 0) {

            params.put("mid", mid + "");
        }

        params.put("cond", String.valueOf(cond));

        return mApi.advanceSearchV2(params, base_key, base_value, rangekey, rangevalue,
                rangekeyblur, rangevalueblur,thickkey,
                thickvalue, ul94key, ul94value,
                color, use, feature);
    }

    /**
     * Older entry point: it forwards to advanceSearchV2 with iid, mid and cid set to 0, so none of
     * those filters are sent, and with cond fixed at 1.
     */
    public Observable<ApiStatusDataResp<ApiPageData<ApiPlasticData>>> advanceSearch(String species, int size, int page,
                                                                                     String base,
                                                                                     String[] base_key, String[] base_value,
                                                                                     String[] rangekey, String[] rangevalue,
                                                                                     String[] rangekeyblur, String[] rangevalueblur,
                                                                                     String[] thickkey, String[] thickvalue,
                                                                                     String[] ul94key, String[] ul94value,
                                                                                     String[] color,
                                                                                     String[] use, String[] feature) {

        return advanceSearchV2(species, 0, 0, 0, size, page, base,
                base_key, base_value,
                rangekey, rangevalue,
                rangekeyblur, rangevalueblur,
                thickkey, thickvalue,
                ul94key, ul94value,
                color, use, feature, 1);
    }

    public Observable<ResponseBody> plastic_compare(String ids) {

        return mApi.plastic_compare(ids);
    }

    /**
     * Manufacturer, grade, species and content are always added, even when null, while trademark,
     * email and attachment are included only when non-empty.
     */
    public Observable<ApiPostResp> postPlasticNoResult(String mfrsName, String trademark, String speciesName, String gradeNo, String content, String email, String attachment) {

        Map<String, Object> params = new HashMap<>();

        params.put("mfrsname", mfrsName);

        if (!TextUtils.isEmpty(trademark)) {

            params.put("trademark", trademark);
        }

        params.put("speciesname", speciesName);
        params.put("gradeno", gradeNo);
        params.put("content", content);

        if (!TextUtils.isEmpty(email)) {

            params.put("email", email);
        }

        if (!TextUtils.isEmpty(attachment)) {

            params.put("attachment", attachment);
        }

        return mApi.postPlasticNoResult(params);
    }

    public Observable<ApiPageResp<FeedbackData>> getFeedbackList() {

        return mApi.getFeedbackList();
    }

    public Observable<ApiPostResp> logShowPhone(int corp_id, int type) {

        return mApi.logShowPhone(corp_id, type);
    }

    public Observable<ApiStoreDataResp<ApiStoreDetailPageData>> getStoreProductsDetailById(int id) {

        return mApi.getStoreProductsDetailById(id);
    }

    public Observable<ApiStoreDataResp<SgPageData>> getSgCaculator() {

        return mApi.getSgCaculator();
    }

    /**
     * The price calculation sends a fixed platform "android" and type "1", and discount goes out
     * as "count". The id and percent arrays are passed separately, so they need matching lengths
     * for the server to pair them by position.
     */
    public Observable<ResponseBody> doSgCaculate(String[] id, float[] percent, int discount, String is_asc) {

        Map<String, String> params = new HashMap<>();

        params.put("platform", "android");
        params.put("type", "1");
        params.put("count", discount + "");

        return mApi.doSgCaculate(id, percent, params);
    }

    /**
     * Same fixed fields as doSgCaculate, with a price array passed alongside the id and percent
     * arrays.
     */
    public Observable<ResponseBody> doNewSgCaculate(String[] id, float[] price, float[] percent, int discount) {

        Map<String, String> params = new HashMap<>();

        params.put("platform", "android");
        params.put("type", "1");
        params.put("count", discount + "");

        return mApi.doNewSgCaculate(id, price, percent, params);
    }

    public Observable<ApiStatusDataResp<PlasticHotCondData>> getPlasticHotCond() {

        return mApi.getPlasticHotCond();
    }

    public Observable<ApiDataResp<String>> getPlasticHotSearch() {

        return mApi.getPlasticHotSearch();
    }

    /**
     * The message endpoints share one action parameter: "list" here, "detail" for a single message
     * and "read_all" to clear unread counts.
     */
    public Observable<ApiPageResp<SysMessageData>> getMessageList(int page, int size) {

        Map<String, Object> params = new HashMap<>();

        params.put("act", "list");
        params.put("page", page);
        params.put("size", size);

        return mApi.getMessageList(params);
    }

    public Observable<SysMessageDetail> getMessageDetail(int msg_id) {

        return mApi.getMessageDetail("detail", msg_id);
    }

    public Observable<ApiPostResp> clearUnreadMessage() {

        return mApi.clearUnreadMessage("read_all");
    }

    public Observable<ApiNewsDetailData> getNewsDetail(int id) {

        return mApi.getNewsDetail(id);
    }

    public Observable<ApiNewsDetailData> getNewsDetail(String key, int id) {

        return mApi.getNewsDetail(key, id);
    }

    public Observable<ApiDataResp<ApiSgHistory>> getSgHistory() {

        return mApi.getSgHistory();
    }

    /**
     * Sets the price for the entry with the given id; getSgHistory above and the custom-data calls
     * below use separate endpoints.
     */
    public Observable<ApiDataResp> setSgPrice(int id, String price) {

        return mApi.setSgPrice(id, price);
    }

    public Observable<ApiDataResp<CustomSgData>> getSgCustomData() {

        return mApi.getSgCustomData();
    }

    public Observable<ApiPostResp> postSgCustomData(Map<String, Object> requestBody) {

        return mApi.postSgCustomData(requestBody);
    }

    public Observable<ApiPostResp> delSgCustomData(int id) {

        return mApi.delSgCustomData(id);
    }

    public void getIndustry() {

        // The industry list is stored through IndustryData.setMMKVValue on the main thread, and
        // failures are only printed, so callers get no signal when loading fails.
        mApi.getIndustry().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {

            IndustryData.setMMKVValue(resp.getData());

        }, e -> System.out.println(e.getMessage()));
    }

    public Observable<MemberData> getMyMember() {

        return mApi.getMyMember();
    }

    public Observable<ApiPostResp> plasticCorrect(Map<String, Object> requestBody1, Map<String, Object> requestBody2) {

        // Both maps go to the plasticCorrect endpoint unchanged, as two separate arguments.
        return mApi.plasticCorrect(requestBody1, requestBody2);
    }

    public Observable<ApiPostResp> logAppDownload(String sender, String title) {

        return mApi.logAppDownload(sender, title);
    }

    public Observable<ApiPostResp> logShowPhone(int id) {

        return mApi.logShowPhone(id);
    }

    public Observable<ApiDataResp<ApiPlasticData>> getSubstitute(String id) {

        return mApi.getSubstitute(id);
    }

    public Observable<ApiDataResp<String>> autocompleteCompanyName(String key) {

        return mApi.autocompleteCompanyName(key);
    }

    public Observable<ApiStatusDataResp<String>> autocompleteCompanyAddress(String key) {

        return mApi.autocompleteCompanyAddress(key);
    }

    public Observable<ApiDefaultDataResp<UpgradeVersionData>> getAppVersion() {

        // The app version check always sends the fixed value "a_p".
        return mApi.getAppVersion("a_p");
    }

    public Observable<VIPOrderListRespData> getVIPOrderList(int page, int length) {

        return mApi.getVIPOrderList(page, length);
    }

    public Observable<ApiStatusDataResp<VIPServiceData>> getVIPService() {

        return mApi.getVIPService();
    }

    public Observable<ApiStatusDataResp<PayInfoData>> getPayInfo(String provider, int id, int count) {

        // Requests payment details for a provider, service id and count; the reply contains what
        // the client needs to start that provider's payment.
        return mApi.getPayInfo(provider, id, count);
    }

    public Observable<ApiStatusDataResp<VIPServiceStatusData>> getVIPServiceStatus(@Query("type") String type) {

        return mApi.getVIPServiceStatus(type);
    }

    // 提交推荐位点击计数
    public void postCountHighlight(@Field("uuid") String id) {

        // Fire-and-forget click count: the reply is ignored, errors are only printed, and the
        // Disposable is not kept, so the request cannot be cancelled once started.
        mApi.postCountHighlight(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {

                }, e -> System.out.println(e.getMessage()));
    }

    // 分享日志
    public void postLogShare(@Field("from") String source, @Field("to") String target) {

        // Fire-and-forget like postCountHighlight: the share record is sent in the background, and
        // its result or error never reaches the caller.
        mApi.postLogShare(source, target).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {

                }, e -> System.out.println(e.getMessage()));
    }

    public Observable<ResponseBody> getNewsCategory() {

        return mApi.getNewsCategory();
    }

    public Observable<ApiPageResp<NewsListBean>> getNewsList(Map<String, Object> requestBody) {

        return mApi.getNewsList(requestBody);
    }

    public Observable<ApiPostResp> postNewsLike(int id) {

        return mApi.postNewsLike(id);
    }

    public Observable<ApiStatusDataResp<WXQRCodeData>> getWXQRCodeUrl() {

        return mApi.getWXQRCodeUrl();
    }

    public Observable<ApiStatusDataResp<CompareCodeData>> getCompareCode(String plasticIds) {

        // Requests a compare code for the given plastic ids; plastic_compareV2 below runs a
        // comparison from a code string instead of the ids themselves.
        return mApi.getCompareCode(plasticIds);
    }

    public Observable<ResponseBody> plastic_compareV2(String code) {

        return mApi.plastic_compareV2(code);
    }

    public Observable<ApiPostResp> postSubscribeMarket(int id, int event) {

        return mApi.postSubscribeMarket(id, event);
    }

    public Observable<ResponseBody> getNewsMarket() {

        return mApi.getNewsMarket();
    }

    public Observable<List<AdV2Model>> getHighlightV2(int tag_id) {

        // The ByNum variant below takes an extra count for the same tag.
        return mApi.getHighlightV2(tag_id);
    }

    public Observable<List<AdV2Model>> getHighlightV2ByNum(int tag_id, int num) {

        return mApi.getHighlightV2ByNum(tag_id, num);
    }

    public Observable<ApiPostResp> postHighlightV2(String ids, String exclude_ids) {

        // Both id strings go through unchanged, with ids to report and exclude_ids to leave out
        // passed as separate fields.
        return mApi.postHighlightV2(ids, exclude_ids);
    }

    public Observable<ApiPostResp> postVendorLog(String title, String event_type, String content) {

        return mApi.postVendorLog(title, event_type, content);
    }

    public Call<ResponseBody> downloadCompare(String id, String language) {

        // Returns a Call so the caller can run the download itself and stream the ResponseBody;
        // nothing is requested until it is executed or enqueued.
        return mApi.downloadCompare(id, language);
    }

    public Observable<ApiDataResp<String>> getMemberIndustry() {

        return mApi.getMemberIndustry();
    }

    public Observable<ApiStatusDataResp<ShareUrlData>> getShareTitle() {

        return mApi.getShareTitle();
    }

    public Observable<ApiCorePostResp<PublicShareItemData>> getShareItem() {

        // The fixed "share" argument selects the share item returned in the core response.
        return mApi.getShareItem("share");
    }
}
