/*
 * Wraps the app's remote API for presenters: nearly every method asks the IRepositoryManager for a
 * CommonService instance, shapes its arguments into query maps, form fields or a JSON RequestBody,
 * and returns the service's Observable or Call unchanged. The request therefore runs only when the
 * caller subscribes to the Observable or executes the Call. Optional arguments are put into maps
 * only when non-empty or positive, so unset filters never reach the server. A few void methods
 * subscribe by themselves and hand the results to static setters on entity classes, printing any
 * error. Every JSON body built here goes through getRequestBody.
 */
package com.zalvano.suzaoimforandroid.mvp.model;

import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.mvp.model.api.service.CommonService;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiLoginResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiQiniuTokenResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.AppInitBaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.AutoCompleteV3;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseShareApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BindGradeNoByOrderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.GradenoByUserData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PreciseSearchData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.UpgradeVersionData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AreaBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.NewsBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.NewsCategoryBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PlasticBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.WXLoginRespBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIChatConvData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIHomeQueryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdV2Model;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdvertisingData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiCoreEnterprisePagesData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSgHistory;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiUploadImageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AppPopupWindowData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AppStartData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.BaseApiEnterpriseListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CompareCodeData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomNavButtonData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomSgData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriceDataCenterByConsultBuy;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseDataCenter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseDataCenterByMemberRegion;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseDataCenterByUserRegion;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseGoodsPayData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseRegInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseTypeData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackReadStateResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.IndustryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.KvData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.LogEnterpriseUploadData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketCuData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketFavData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MemberData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.NewsDetailData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.OutTradeNoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PolymerIzatioinInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PreEnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PublicShareItemData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.RecommendUserLikeData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.STSToken;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SaleLeaderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SearchSuggestV2Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgPageData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ShareUrlData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SmallBusinessInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SysMessageData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SysMessageDetail;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.TokenData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.UserVipGoodsData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.UserVipOrderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPOrderListRespData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPServiceData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPServiceStatusData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VipCenterGoodsList;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.WXQRCodeData;
import com.zalvano.suzaoimforandroid.widget.BuildHelper;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Stateless apart from the manager reference: each method builds its request from its own
 * arguments, so one instance can be shared by many presenters and its calls can run in any order.
 */
public class AppRepository implements IModel {
    /**
     * Supplies the Retrofit service for every call; it is set once in the constructor and then
     * only read, never replaced.
     */
    private IRepositoryManager mManager;

    /**
     * The manager passed here must already be able to create CommonService, because every request
     * method calls createRetrofitService on it without checking.
     */
    public AppRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     * Left empty because the repository holds no subscriptions or resources of its own; the
     * Disposables of the void helper methods are not kept, so nothing here can cancel them.
     */
    @Override
    public void onDestroy() {
    }

    // 检查登录状态
    public Observable<BaseResponse> checkLogin() {
        // The current time in milliseconds goes out as a string argument, so its value changes
        // from one millisecond to the next, for example "1700000000123" on one call and
        // "1700000000456" a little later.
        return mManager.createRetrofitService(CommonService.class)
                .checkLogin(String.valueOf(TimeUtils.getNowMills()));
    }

    /**
     * Unlike getAppInitByNeedLogin below, these methods return an Observable, so the request waits
     * until a subscriber arrives.
     */
    public Observable<BaseApiResponse<AppStartData>> getAppStart() {
        return mManager.createRetrofitService(CommonService.class)
                .getAppStart();
    }

    // 检查app初始化
    public Observable<AppInitBaseResponse> getAppInit() {
        return mManager.createRetrofitService(CommonService.class)
                .getAppInit();
    }

    /**
     * Returns a Retrofit Call rather than an Observable, so the caller chooses between a blocking
     * execute() and an asynchronous enqueue(); a Call can be run only once and needs clone() to
     * retry.
     */
    public Call<AppInitBaseResponse> getAppInitByNeedLogin() {
        return mManager.createRetrofitService(CommonService.class)
                .getAppInitByNeedLogin();
    }

    // 检查internal
    public Observable<ResponseBody> checkInternal() {
        // The raw ResponseBody is handed back unparsed, so the caller must read it and close it;
        // the same holds for every method here that returns ResponseBody.
        return mManager.createRetrofitService(CommonService.class)
                .checkInternal();
    }

    // 首页广告
    public Observable<ResponseBody> getAdList(String[] region) {
        // The region array is passed through as it is; how an array argument becomes repeated
        // parameters is decided by the annotation on CommonService.getHighlight, not here.
        return mManager.createRetrofitService(CommonService.class)
                .getHighlight(region);
    }

    // 图片验证码
    public Observable<ResponseBody> getImageCaptcha(int width, int height) {
        // If either side is zero, both sides are replaced by the defaults, so a width of 300 with
        // a height of 0 still gives 140 by 40 dp. On a screen with density 3, dp2px turns these
        // into 420 by 120 pixels.
        if (width == 0 || height == 0) {
            width = ConvertUtils.dp2px(140);
            height = ConvertUtils.dp2px(40);
        }
        return mManager.createRetrofitService(CommonService.class)
                .getImageCaptcha(width, height);
    }

    // 注册 - 检查手机号
    public Observable<ResponseBody> checkRegMobile(String phone) {
        // Both registration checks return the raw body, so the caller parses whether the phone
        // number is free; checkRegMobile2 also sends the isEnterprise flag as given.
        return mManager.createRetrofitService(CommonService.class)
                .checkRegMobile(phone);
    }

    // 注册 - 检查手机号
    public Observable<ResponseBody> checkRegMobile2(int isEnterprise, String phone) {
        return mManager.createRetrofitService(CommonService.class)
                .checkRegMobile2(isEnterprise, phone);
    }

    // 获取手机验证码
    public Observable<BaseResponse>
    getMobileCaptcha(String phone, String sign, String random) {
        // The sign and random values are forwarded unchanged; this method neither computes nor
        // checks them, so the caller must build them as the server expects.
        return mManager.createRetrofitService(CommonService.class)
                .getMobileCaptcha(phone, sign, random);
    }

    // 验证手机验证码
    public Observable<BaseResponse> checkMobileCaptcha(String phone, String captcha) {
        return mManager.createRetrofitService(CommonService.class).checkMobileCaptcha(phone, captcha);
    }

    // 获取android版本信息
    public Observable<BaseResponse<UpgradeVersionData>> getAppVersion() {
        return mManager.createRetrofitService(CommonService.class).getAppVersion();
    }

    // 个人 - 验证原手机号
    public Observable<BaseResponse> verifyPersonalOldPhone(@Field("phone_captcha") String phone_captcha) {

        // The Retrofit @Field annotations on this and later repository parameters are not read
        // here, because Retrofit only reads annotations on the service interface; the request is
        // shaped by CommonService.
        return mManager.createRetrofitService(CommonService.class).verifyPersonalOldPhone(phone_captcha);
    }

    // 个人 - 修改手机号
    public Observable<BaseResponse> changePersonalCellPhone(String phone_captcha) {
        // The three safety-center edits share one service method: each one passes an action name
        // ("updatePhone", "updatePassword" or "updateEmail") and a field map holding only the
        // fields that action needs.
        Map<String, String> fields = new HashMap<>();
        fields.put("phone_captcha", phone_captcha);
        return mManager.createRetrofitService(CommonService.class)
                .safetyCenter("updatePhone", fields);
    }

    // 个人 - 修改密码
    public Observable<BaseResponse>
    changePersonalPassword(String old_password, String password, String password_rep) {
        // The old password, the new one and its repetition are all sent as given; any check that
        // the two new values match must happen in the caller or on the server, since none is made
        // here.
        Map<String, String> fields = new HashMap<>();
        fields.put("old_password", old_password);
        fields.put("password", password);
        fields.put("password_rep", password_rep);

        return mManager.createRetrofitService(CommonService.class)
                .safetyCenter("updatePassword", fields);
    }

    // 个人 - 修改邮箱
    public Observable<BaseResponse>
    changePersonalEmail(String email) {
        Map<String, String> fields = new HashMap<>();
        fields.put("email", email);
        return mManager.createRetrofitService(CommonService.class)
                .safetyCenter("updateEmail", fields);
    }

    // 注册用户
    public Observable<BaseResponse>
    regUserByPhone(String phone, String password, String password_rep, String phone_captcha,
                   String name, String email, String referrer) {

        // All seven registration values are forwarded in order with no filtering, so an empty
        // email or referrer goes out as an empty value rather than being left out.
        return mManager.createRetrofitService(CommonService.class)
                .regUserByPhone(phone, password, password_rep, phone_captcha, name, email, referrer);
    }

    // 注销用户
    public Observable<BaseResponse> deleteAccount() {

        return mManager.createRetrofitService(CommonService.class).deleteAccount();
    }

    // 忘记密码通过手机号
    public Observable<BaseResponse>
    chgPassByPhone(@Field("password") String password,
                   @Field("password_rep") String password_rep) {

        // Unlike the enterprise reset below, this sends no phone or account number, so the server
        // must already know which account the earlier captcha check belongs to.
        return mManager.createRetrofitService(CommonService.class).chgPassByPhone(password, password_rep);
    }

    // 忘记密码通过邮箱
    public Observable<BaseResponse>
    sendVerifyEmail(@Field("email") String email) {

        return mManager.createRetrofitService(CommonService.class).sendVerifyEmail(email);
    }

    // 注册 - 邮箱是否存在
    public Observable<ResponseBody> checkRegEmail(@Field("email") String email) {

        return mManager.createRetrofitService(CommonService.class).checkRegEmail(email);
    }

    //修改个人中心 - 企业账号密码
    public Observable<BaseResponse>
    changePasswordToEnterprise(String account, String old_password, String password, String password_rep) {
        // The four enterprise account methods differ in what identifies the account: the account
        // name with its old password, the phone number with a captcha, or the account name alone
        // when setting a new password.
        return mManager.createRetrofitService(CommonService.class)
                .changePasswordToEnterprise(account, old_password, password, password_rep);
    }

    //根据企业账号重置密码
    public Observable<BaseResponse>
    forgetByEnterprise(String phone,String phone_captcha) {
        return mManager.createRetrofitService(CommonService.class)
                .forgetByEnterprise(phone,phone_captcha);
    }

    //根据企业账号重置密码
    public Observable<BaseResponse>
    chgPassByEnterprise(String account,String password, String password_rep) {
        return mManager.createRetrofitService(CommonService.class)
                .chgPassByEnterprise(account, password, password_rep);
    }

    //根据手机号获取企业账号
    public Observable<BaseResponse<List<String>>>
    forgetAccountByEnterprise(String phone) {
        // Returns the list of enterprise account names tied to the phone number, which lets the
        // user pick one before calling chgPassByEnterprise.
        return mManager.createRetrofitService(CommonService.class)
                .forgetAccountByEnterprise(phone);
    }

    // 定位
    public Observable<ResponseBody> getLoc(int lat, int lng) {
        // Latitude and longitude are ints here, so any fraction of a degree is already lost before
        // this method is called.
        return mManager.createRetrofitService(CommonService.class)
                .getLoc(lat, lng);
    }

    // 登录
    public Observable<ApiLoginResp>
    login(String account, String password) {
        // The four login methods each pass a constant 1 in the argument slot that CommonService
        // declares for it; password and captcha logins answer with ApiLoginResp, while the WeChat
        // login answers with a WXLoginRespBean inside BaseResponse.
        return mManager.createRetrofitService(CommonService.class).
                login(1, account, password);
    }

    // 验证码登录
    public Observable<ApiLoginResp> loginByPhoneCaptcha(String phone, String phone_captcha) {

        return mManager.createRetrofitService(CommonService.class).loginByPhoneCaptcha(phone, phone_captcha, 1);
    }

    // 微信登录
    public Observable<BaseResponse<WXLoginRespBean>> loginForWx(String code) {

        return mManager.createRetrofitService(CommonService.class).loginForWx(1, code);
    }

    // 一键登录成功回调接口
    public Observable<ApiLoginResp> byOneStepV2(String token) {

        return mManager.createRetrofitService(CommonService.class).byOneStepV2(1, token);
    }

    // 退出登录
    public Observable<BaseResponse> logout() {

        return mManager.createRetrofitService(CommonService.class).logout();
    }

    // 我的会员数据
    public Observable<MemberData> getMyMember() {

        return mManager.createRetrofitService(CommonService.class).getMyMember();
    }

    // 编辑个人信息
    public Observable<BaseResponse> setPersonalInfo(String type, Map<String, String> params) {
        // A null or empty type selects the one-argument service overload; any other type is passed
        // along with the same parameter map.
        if (StringUtils.isEmpty(type)) {
            return mManager.createRetrofitService(CommonService.class).setPersonalInfo(params);
        }
        return mManager.createRetrofitService(CommonService.class).setPersonalInfo(type, params);
    }

    // 更多个人信息
    public Observable<BaseApiResponse> setPersonalUpdataInfo(Map<String, String> params) {
        // The String map becomes a flat JSON object, for example {"city":"A"}, and is sent as a
        // JSON body instead of form fields.
        JSONObject jsonObject = new JSONObject(params);

        return mManager.createRetrofitService(CommonService.class).setPersonalUpDataInfo(getRequestBody(jsonObject));
    }

    // 自动完成提示
    public Observable<BaseResponse<List<String>>>
    autocompleteCompanyName(String query) {
        return mManager.createRetrofitService(CommonService.class)
                .autocompleteCompanyName(query);
    }

    // 自动完成提示
    public Observable<BaseResponse<String>>
    autocompleteCompanyAddress(String address) {
        return mManager.createRetrofitService(CommonService.class)
                .autocompleteCompanyAddress(address);
    }

    // 七牛
    public Observable<ApiQiniuTokenResp> getQiniuToken(@Field("bucket") String bucket) {
        // The bucket name is forwarded unchanged and the token response is returned as it arrives,
        // so the caller must use the token before it expires.
        return mManager.createRetrofitService(CommonService.class).getQiniuToken(bucket);
    }

    // 获取计算器中的多变量信息
    public Observable<BaseResponse<SgPageData>> getSgCaculator() {
        return mManager.createRetrofitService(CommonService.class).getSgCaculator();
    }

    // 最新计算相对密度
    public Observable<ResponseBody>
    doNewSgCaculate(String[] sAllTemp, float[] sTemp, float[] sqTemp,
                    Map<String, String> params) {
        // The three arrays and the map are forwarded as one request; the arrays are sent in the
        // order given, so the caller must keep matching indexes across sAllTemp, sTemp and sqTemp.
        return mManager.createRetrofitService(CommonService.class)
                .doNewSgCaculate(sAllTemp, sTemp, sqTemp, params);
    }

    // 请求头中的设备信息
    public Map<String, String> getHeaderMap() {
        // Builds one header named "device" whose value is a JSON-style string with six keys (mfrs,
        // os_type, sdk_version, app_version, os_version, model), for example {"mfrs":"X",
        // "os_type":"android", ...}. The values are joined in as they are, so a quote inside one
        // of them would end up inside the string without escaping. Nothing in this class attaches
        // the header; callers add the returned map to their own requests.
        Map<String, String> headerMap = new HashMap<>();
        StringBuilder device = new StringBuilder();
        device.append("{\"mfrs\":\"")
                .append(BuildHelper.getManufacturer())
                .append("\", ")
                .append("\"os_type\":\"android\", ")
                .append("\"sdk_version\":\"")
                .append(BuildHelper.getAndroidVersion())
                .append("\", ")
                .append("\"app_version\":\"")
                .append(AppUtils.getAppVersionName())
                .append("\", ")
                .append("\"os_version\":\"")
                .append(BuildHelper.getDisplay())
                .append("\", ")
                .append("\"model\":\"")
                .append(BuildHelper.getMode())
                .append("\"}");
        headerMap.put("device", device.toString());
        return headerMap;
    }

    // 我的商圈列表
    public Observable<BaseResponse<MarketListData>>
    getMarketList(Map<String, Object> params) {
        // Takes the caller's filter map as it is, so paging and filter keys must already be in the
        // form the market list endpoint reads.
        return mManager.createRetrofitService(CommonService.class)
                .getMarketList(params);
    }

    // 自动完成提示
    public Observable<List<String>>
    autoCompleteMarket(String key) {
        return mManager.createRetrofitService(CommonService.class)
                .autoCompleteMarket(key);
    }

    // 数据状态
    public Observable<List<KvData>>
    getGradeList(Map<String, Object> params) {
        return mManager.createRetrofitService(CommonService.class)
                .getGradeList(params);
    }

    // 获取编辑商圈信息
    public Observable<BaseResponse<MarketCuData>>
    getMarketCuData(int id) {
        return mManager.createRetrofitService(CommonService.class)
                .getMarketCuData(id);
    }

    // 编辑&新增商圈
    public Observable<BaseResponse<MarketCuData>>
    postMarketCuData(int id, Map<String, Object> params) {
        // A positive id edits the existing record by putting it into the relative path, so an id
        // of 15 gives "enterprise/market/cu?id=15"; 0 or a negative id posts to the bare path and
        // creates a new one.
        String url;
        if (id > 0) {
            url = "enterprise/market/cu?id=" + id;
        } else {
            url = "enterprise/market/cu";
        }
        return mManager.createRetrofitService(CommonService.class)
                .postMarketCuData(url, params);
    }

    // 商圈上下架&删除
    public Observable<BaseResponse>
    setMarketDataStatus(int id, int status) {
        String url;
        // Only 1 and -1 have their own branches, so a status of 0, 2 or any other value falls
        // through to "setDown"; the id goes with whichever path is chosen.
        if (status == 1) {
            url = "enterprise/market/setUp";
        } else if (status == -1) {
            url = "enterprise/market/delete";
        } else {
            url = "enterprise/market/setDown";
        }
        return mManager.createRetrofitService(CommonService.class)
                .setMarketDataStatus(url, id);
    }

    //  获取分享数据
    public Observable<BaseResponse<PlasticBean>>
    getPlasticShareIdV2(String id) {
        // The id is a String here, so it is forwarded without parsing or range checks.
        return mManager.createRetrofitService(CommonService.class)
                .getPlasticShareIdV2(id);
    }

    // 获取详细详情
    public Observable<ResponseBody>
    getPlasticDetail(String id) {
        return mManager.createRetrofitService(CommonService.class)
                .getPlasticDetail(id);
    }

    // 获取微信分享图
    public Observable<BaseResponse<String>>
    getPlasticWxShareImg(String shareKey) {
        return mManager.createRetrofitService(CommonService.class)
                .getPlasticWxShareImg(shareKey);
    }

    // 邮件推送
    public Observable<BaseResponse>
    sharePlasticByEmail(String shareKey, String toEmail, String fromEmail,
                        String fromName, String detail, String subject) {
        // The two email-share methods forward the same six values to different service endpoints;
        // the last two arguments differ in name (detail or message) but are passed in the same
        // position.
        return mManager.createRetrofitService(CommonService.class)
                .sharePlasticByEmail(shareKey, toEmail, fromEmail,
                        fromName, detail, subject);
    }

    // 邮件推送
    public Observable<BaseResponse>
    sharePlasticByEmailV3(String shareKey, String toEmail, String fromEmail, String fromName,
                          String message, String subject) {
        return mManager.createRetrofitService(CommonService.class).
                sharePlasticByEmailV3(shareKey, toEmail, fromEmail, fromName, message, subject);
    }

    // 编辑商圈 - 推送
    public Observable<BaseResponse>
    setMarketPush(String market_id, String push_type, String title, String content, String date) {
        // The date is a preformatted string; no parsing or time-zone conversion happens here.
        return mManager.createRetrofitService(CommonService.class)
                .setMarketPush(market_id, push_type, title, content, date);
    }

    // 商圈 - 置顶
    public Observable<BaseResponse>
    setMarketTop(@Field("market_id") String marketId) {
        return mManager.createRetrofitService(CommonService.class)
                .setMarketTop(marketId);
    }

    // 获取资讯分类
    public void
    getNewsCategory() {
        // Fire-and-forget: the request runs on an io thread and the result is handled on the main
        // thread. Nothing is written unless status is 1, so a failed or rejected call keeps
        // whatever was stored before. Errors are only printed.
        mManager.createRetrofitService(CommonService.class)
                .getNewsCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        // This uses the "SP_ALTEVAN_DATA" store in MULTI_PROCESS_MODE, so the show
                        // flag written here can be read from other processes under the same ID and
                        // key.
                        MMKV mmkvAltevan = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                        mmkvAltevan.encode("MMKV_NEWS_CATEGORY_SHOW", response.getShow());
                        // Written after the show flag, so a reader that sees a new flag may still
                        // see the old category data for a brief moment.
                        NewsCategoryBean.setMMKVValue(response.getData());
                    }
                }, Throwable::printStackTrace);
    }

    // 品种数据
    public void
    getSpeciesList() {
        // Also fire-and-forget: the response is read as a plain JSON object whose keys are numeric
        // ids and whose values are names.
        mManager.createRetrofitService(CommonService.class)
                .getSpeciesList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonPrimitive -> {
                    // Reading the body with string() consumes it, so it can be read only once; any
                    // exception thrown here goes to printStackTrace and nothing is passed on.
                    JSONObject jsonObject = new JSONObject(jsonPrimitive.string());
                    Iterator<String> sIterator = jsonObject.keys();
                    List<ApiSpeciesData> list = new ArrayList<>();
                    // Each key turns into one entry, so a body of {"12":"A","30":"B"} gives two
                    // ApiSpeciesData items, id 12 with name A and id 30 with name B, in the order
                    // the keys are iterated.
                    while (sIterator.hasNext()) {
                        // A JSONException while reading one value skips only that key; the loop
                        // goes on with the rest.
                        try {
                            ApiSpeciesData speciesData = new ApiSpeciesData();
                            String key = sIterator.next();
                            String value = jsonObject.getString(key);
                            speciesData.setId(Integer.parseInt(key));
                            speciesData.setName(value);
                            list.add(speciesData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The finished list replaces the previous one in a single call, even when it
                    // is empty.
                    ApiSpeciesData.setMMKVValue(list);
                }, Throwable::printStackTrace);
    }

    // 获取改性工厂列表
    public void
    getMfrsListBySave(@Query("name") String name) {
        // Reuses getMfrsList and passes only the response data on to ApiMfrsData.setMMKVValue, so
        // the caller gets no result back; use getMfrsList directly to see the response.
        getMfrsList(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> ApiMfrsData.setMMKVValue(response.getData()),
                        Throwable::printStackTrace);
    }

    // 获取改性工厂列表
    public Observable<BaseResponse<List<ApiMfrsData>>>
    getMfrsList(@Query("name") String name) {
        return mManager.createRetrofitService(CommonService.class)
                .getMfrsList(name);
    }

    // 行业信息数据
    public void
    getIndustry() {
        // Fire-and-forget like the others: the industry data is handed to
        // IndustryData.setMMKVValue on the main thread and errors are only printed.
        mManager.createRetrofitService(CommonService.class)
                .getIndustry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> IndustryData.setMMKVValue(response.getData()),
                        Throwable::printStackTrace);
    }

    // 我的会员行业信息
    public Observable<BaseResponse<List<String>>>
    getMemberIndustry() {
        return mManager.createRetrofitService(CommonService.class).
                getMemberIndustry();
    }

    // 获取支付信息
    public Observable<BaseResponse<PayInfoData>>
    getPayInfo(@Field("product_name") String productName, @Field("pay_type") int payType,
               @Field("is_app") int isApp) {
        // Payment type and the is_app flag are forwarded as ints without checks, so the caller
        // must pass the values the server accepts.
        return mManager.createRetrofitService(CommonService.class)
                .getPayInfo(productName, payType, isApp);
    }

    // 获取会员信息
    public Observable<BaseResponse<VIPServiceData>>
    getVIPService() {
        return mManager.createRetrofitService(CommonService.class)
                .getVIPService();
    }

    // 会员 - 二维码
    public Observable<BaseResponse<WXQRCodeData>> getWXQRCodeUrl() {
        return mManager.createRetrofitService(CommonService.class).getWXQRCodeUrl();
    }

    // 商圈 - 订阅接口
    public Observable<BaseResponse> postSubscribeMarket(@Field("type") int type, @Field("market_id") int marketId) {
        return mManager.createRetrofitService(CommonService.class).
                postSubscribeMarket(type, marketId);
    }

    //企业猜你喜欢
    public Observable<ApiCorePagesData<RecommendUserLikeData>> getRecommendUserLike(int userId, int current, int size) {
        // The paging values are put in a map under the keys userId, current and size, for example
        // 7, 1 and 20 for the first page of twenty items.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("current", current);
        params.put("size", size);
        return mManager.createRetrofitService(CommonService.class).getRecommendUserLike(params);
    }

    // 获取音频token
    public Observable<BaseApiResponse<TokenData>> getVoiceToken() {
        return mManager.createRetrofitService(CommonService.class).getVoiceToken();
    }

    // 日志记录 - 推荐按钮、点击相似详情
    public Observable<BaseResponse> postLogShare(@Field("from") String from, @Field("to") String to) {
        // Passes empty strings for uuid and compare title, and these are then left out of the map
        // by the four-argument version below.
        return postLogShare(from, to, "", "");
    }

    // 日志记录 - 推荐按钮、点击相似详情
    public Observable<BaseResponse> postLogShare(String from, String to, String uuid, String compareTitle) {
        // from and to are always present; uuid and compare_title are added only when non-empty, so
        // a call with uuid "" sends two keys and a call with uuid "u1" sends three.
        Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        params.put("to", to);
        if (!StringUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }
        if (!StringUtils.isEmpty(compareTitle)) {
            params.put("compare_title", compareTitle);
        }
        return mManager.createRetrofitService(CommonService.class)
                .postLogShare(params);
    }

    /**
     * The ByNum version also sends a count; neither one checks the id before making the call.
     */
    public Observable<List<AdV2Model>> getHighlightV2(int id) {
        return mManager.createRetrofitService(CommonService.class)
                .getHighlightV2(id);
    }

    public Observable<List<AdV2Model>> getHighlightV2ByNum(int id, int cnt) {
        return mManager.createRetrofitService(CommonService.class)
                .getHighlightV2ByNum(id, cnt);
    }

    /**
     * The parameter named code is sent in the "type" slot of the service method, so the value the
     * caller passes as code is what the server receives as the type.
     */
    public Observable<BaseResponse> postHighlightV2(@Field("type") String code, @Field("hash") String hash) {
        return mManager.createRetrofitService(CommonService.class)
                .postHighlightV2(code, hash);
    }

    // 点击拨打电话
    public Observable<BaseResponse>
    logShowPhone(@Field("seller_id") int seller_id, @Field("product_id") int product_id) {
        // The two overloads differ only in whether a seller id is sent with the product id.
        return mManager.createRetrofitService(CommonService.class).
                logShowPhone(seller_id, product_id);
    }

    public Observable<BaseResponse>
    logShowPhone(int product_id) {
        return mManager.createRetrofitService(CommonService.class).
                logShowPhone(product_id);
    }

    public Observable<BaseResponse>
    postVendorLog(String event, String pos, String id) {
        // Delegates with empty strings so adv_compare_id and cellphone are left out of the map.
        return postVendorLog(event, pos, id, "", "");
    }

    public Observable<BaseResponse>
    postVendorLog(String event, String pos, String id,
                  String adv_compare_id, String cellphone) {
        // event, pos and id are always sent, even if null; the last two keys are added only when
        // non-empty.
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("pos", pos);
        params.put("id", id);
        if (!StringUtils.isEmpty(adv_compare_id)) {
            params.put("adv_compare_id", adv_compare_id);
        }
        if (!StringUtils.isEmpty(cellphone)) {
            params.put("cellphone", cellphone);
        }
        return mManager.createRetrofitService(CommonService.class).postVendorLog(params);
    }

    /**
     * The Sg methods from here on forward their arguments unchanged; postSgCustomData sends the
     * caller's map as it is.
     */
    public Observable<BaseResponse<List<ApiSgHistory>>> getSgHistory() {
        return mManager.createRetrofitService(CommonService.class).getSgHistory();
    }

    public Observable<BaseResponse>
    setSgPrice(@Field("id") int id, @Field("price") String price) {
        return mManager.createRetrofitService(CommonService.class)
                .setSgPrice(id, price);
    }

    public Observable<BaseResponse> delSgCustomData(int id) {
        return mManager.createRetrofitService(CommonService.class)
                .delSgCustomData(id);
    }

    public Observable<BaseResponse<List<CustomSgData>>> getSgCustomData() {
        return mManager.createRetrofitService(CommonService.class)
                .getSgCustomData();
    }

    public Observable<BaseResponse>
    postSgCustomData(@FieldMap Map<String, Object> params) {
        return mManager.createRetrofitService(CommonService.class)
                .postSgCustomData(params);
    }

    // 收藏
    public Observable<BaseResponse>
    postFavAdd(@Field("type") int type, @Field("id") String id) {
        // Adding takes one type and one id, while deleting takes a list, so several favourites can
        // be removed in one request.
        return mManager.createRetrofitService(CommonService.class)
                .postFavAdd(type, id);
    }

    // 取消收藏
    public Observable<BaseResponse>
    postFavDel(@Field("ids[]") List<Integer> id) {
        return mManager.createRetrofitService(CommonService.class)
                .postFavDel(id);
    }

    // 获取收藏列表
    public Observable<ApiPageResp<ApiPlasticData>>
    getFavPlasticList(@Query("page") int page, @Query("size") int size) {
        // The fixed "plasticV2" sets which favourite list is read; the page and size values are
        // passed unchanged.
        return mManager.createRetrofitService(CommonService.class)
                .getFavPlasticList("plasticV2", page, size);
    }

    // 获取收藏企业列表
    public Observable<ApiCorePagesResponse<MarketFavData>>
    getFavEnterpriseList(@Query("page") int page, @Query("size") int size) {
        return mManager.createRetrofitService(CommonService.class)
                .getFavEnterpriseList(page, size);
    }

    // 企业询单
    public Observable<BaseResponse<CompareCodeData>> getCompareCode(@Field("id") String id) {
        // The id is forwarded unchanged and the code comes back inside CompareCodeData.
        return mManager.createRetrofitService(CommonService.class)
                .getCompareCode(id);
    }

    // 替代料
    public Observable<ApiPageResp<ApiPlasticData>>
    getSubstitute(@Query("id") String id) {
        return mManager.createRetrofitService(CommonService.class).getSubstitute(id);
    }

    // 没有结果
    public Observable<BaseResponse>
    postPlasticNoResult(String mfrsname, String tradename, String speciesname,
                        String gradeno, String content, String email, String attachment) {
        // The tradename argument goes under the key "trademark", not "tradename". mfrsname,
        // speciesname, gradeno and content are always in the map, while trademark, email and
        // attachment are added only when non-empty.
        Map<String, Object> params = new HashMap<>();
        params.put("mfrsname", mfrsname);
        if (!TextUtils.isEmpty(tradename)) {
            params.put("trademark", tradename);
        }
        params.put("speciesname", speciesname);
        params.put("gradeno", gradeno);
        params.put("content", content);
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        if (!TextUtils.isEmpty(attachment)) {
            params.put("attachment", attachment);
        }
        return mManager.createRetrofitService(CommonService.class).
                postPlasticNoResult(params);
    }

    // 纠错提交
    public Observable<BaseResponse> plasticCorrect(Map<String, Object> list, Map<String, Object> params) {
        // The two maps are forwarded separately, so the service decides how each one is encoded.
        return mManager.createRetrofitService(CommonService.class).plasticCorrect(list, params);
    }

    // 上传图片
    public Observable<ApiUploadImageResp> uploadImage(String code, String type,
                                                      MultipartBody.Part file) {
        // The four upload methods pass a ready-made multipart part; uploadImage and uploadImage2
        // also send a code, while the registration and feedback uploads send only the type.
        return mManager.createRetrofitService(CommonService.class)
                .uploadImage(code, type, file);
    }

    public Observable<ApiUploadImageResp> uploadImage2(String code, String type,
                                                       MultipartBody.Part file) {
        return mManager.createRetrofitService(CommonService.class)
                .uploadImage2(code, type, file);
    }

    public Observable<ApiUploadImageResp> uploadImageOfReg(String type,
                                                           MultipartBody.Part file) {
        return mManager.createRetrofitService(CommonService.class).
                uploadImageOfReg(type, file);
    }

    public Observable<ApiUploadImageResp> uploadImageOfFeedBack(String type,
                                                                MultipartBody.Part file) {
        return mManager.createRetrofitService(CommonService.class).
                uploadImageOfFeedBack(type, file);
    }

    public Observable<AutoCompleteV3>
    getSearchAutoComplete(String category, String scene, String key, int size) {
        // format is always "0" and size is sent as a string, so a call with key "ab" and size 10
        // sends key=ab, size=10 and format=0, plus category and scene only when these are
        // non-empty.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(scene)) {
            params.put("scene", scene);
        }
        params.put("format", "0");
        params.put("key", key);
        params.put("size", String.valueOf(size));
        return mManager.createRetrofitService(CommonService.class).getSearchAutoComplete(params);
    }

    public Observable<BaseResponse<List<String>>> getPlasticHotSearch() {
        return mManager.createRetrofitService(CommonService.class)
                .getPlasticHotSearch();
    }

    public Observable<ApiPageResp<ApiPlasticData>>
    getHotPlastic(int pageNum, int pageSize) {
        // draw=1 is added only when pageNum is 1, so the first page carries three keys and later
        // pages carry two.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        if (pageNum == 1) {
            params.put("draw", 1);
        }
        return mManager.createRetrofitService(CommonService.class)
                .getHotPlastic(params);
    }

    public Observable<ApiPageResp<ApiPlasticData>>
    getHotPlasticV2(String key, int start, int length, int cid, int mid, int draw) {
        // cond is always 1 and key is always sent; cid and mid are added as strings only when
        // positive, and draw only when above 0.
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("length", length);
        params.put("start", start);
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
        return mManager.createRetrofitService(CommonService.class)
                .getHotPlasticV2(params);
    }

    public Observable<ApiPageResp<ApiPlasticData>>
    getHotPlasticV2(String key, String pid, int start, int length, int cid, String mid, int iid, int draw) {
        Map<String, Object> params = new HashMap<>();
        // A non-empty pid replaces key, so the two are never sent together: pid "p9" sends pid and
        // leaves key out, while an empty pid sends key.
        if (StringUtils.isEmpty(pid)) {
            params.put("key", key);
        } else {
            params.put("pid", pid);
        }
        params.put("length", length);
        params.put("start", start);
        params.put("cond", 1);
        if (draw > 0) {
            params.put("draw", draw);
        }
        if (cid > 0) {
            params.put("cid", String.valueOf(cid));
        }
        // Unlike the int version, mid is a string here and is added when non-empty; iid is added
        // only when positive.
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", String.valueOf(mid));
        }
        if (iid > 0) {
            params.put("iid", String.valueOf(iid));
        }
        return mManager.createRetrofitService(CommonService.class)
                .getHotPlasticV2(params);
    }

    // 获取VIP服务Nav
    public Observable<BaseResponse<VIPServiceStatusData>>
    getVIPServiceStatus(@Query("type") String type) {
        return mManager.createRetrofitService(CommonService.class)
                .getVIPServiceStatus(type);
    }

    // 高级检索
    public Observable<BaseResponse<List<PreciseSearchData<RowListData>>>>
    getPreciseSearchData(@Query("species") String species) {
        // The fixed second argument "app" goes with the species value on every call.
        return mManager.createRetrofitService(CommonService.class)
                .getPreciseSearchData(species, "app");
    }

    // 高级检索 v2
    public Observable<ApiPageResp<ApiPlasticData>>
    advanceSearchV2ByNew(String key, int iid, String mid, int cid,
                         int length, int start, String ruid, String[] tpid,
                         String[] plid, String[] aid, String[] mfid, String[] pr,
                         String[] pt, String[] pc, String[] pon, String[] pst,
                         String[] pe, String[] pe1, String[] vs, String[] vt, int cond) {
        // Only non-empty or non-zero values go into extraMap, and all values are strings; the
        // fourteen array filters are passed to the service separately.
        Map<String, String> extraMap = new HashMap<>();
        if (!TextUtils.isEmpty(key)) {
            extraMap.put("key", key);
        }
        if (length != 0) {
            extraMap.put("length", String.valueOf(length));
        }
        // start is a page index, not an offset: with start 2 and length 20 the value sent is "40".
        // When length is 0 the product is 0 too.
        if (start != 0) {
            extraMap.put("start", String.valueOf(start * length));
        }
        if (!TextUtils.isEmpty(ruid)) {
            extraMap.put("material_id", ruid);
        }
        // The first page (start 0) sends no start key at all and adds draw=1 instead.
        if (start == 0) {
            extraMap.put("draw", "1");
        }
        if (iid > 0) {
            extraMap.put("iid", String.valueOf(iid));
        }
        if (cid > 0) {
            extraMap.put("cid", String.valueOf(cid));
        }
        if (!TextUtils.isEmpty(mid)) {
            extraMap.put("mid", String.valueOf(mid));
        }
        // cond is always sent, even when it is 0, unlike the other numeric filters.
        extraMap.put("cond", String.valueOf(cond));
        return mManager.createRetrofitService(CommonService.class)
                .advanceSearchV2(extraMap, tpid, plid, aid, mfid, pr, pt, pc,
                        pon, pst, pe, pe1, vs, vt);
    }

    // 获取会员订单列表数据
    public Observable<VIPOrderListRespData>
    getVIPOrderList(@Query("page") int page, @Query("size") int size) {
        // The list methods from here on forward page and size unchanged; paging starts at whatever
        // value the caller passes.
        return mManager.createRetrofitService(CommonService.class)
                .getVIPOrderList(page, size);
    }

    // 获取问题列表
    public Observable<ApiPageResp<FeedbackData>>
    getFeedbackList(int page, int size) {
        return mManager.createRetrofitService(CommonService.class)
                .getFeedbackList(page, size);
    }

    // 问题详情
    public Observable<FeedbackReadStateResp>
    getFeedbackDetail(@Query("id") int id) {
        return mManager.createRetrofitService(CommonService.class)
                .getFeedbackDetail(id);
    }

    // 添加问题
    public Observable<BaseResponse>
    suggestion2(@Field("type") int type, @Field("content") String content,
                @Field("attachment") String attachment) {
        return mManager.createRetrofitService(CommonService.class)
                .suggestion2(type, content, attachment);
    }

    public Observable<BaseResponse>
    clearUnreadMessage() {
        // The fixed "read_all" action marks every message as read; the list and detail calls below
        // use the actions "list" and "detail" on their own endpoints.
        return mManager.createRetrofitService(CommonService.class)
                .clearUnreadMessage("read_all");
    }

    public Observable<ApiPageResp<SysMessageData>> getMessageList(int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("act", "list");
        map.put("page", page);
        map.put("size", size);
        return mManager.createRetrofitService(CommonService.class)
                .getMessageList(map);
    }

    public Observable<SysMessageDetail> getMessageDetail(int id) {
        return mManager.createRetrofitService(CommonService.class)
                .getMessageDetail("detail", id);
    }

    //点赞点踩反馈
    public Observable<BaseApiResponse> aichatLikeOrDiss(Integer ansId, int operateType,
                                                        String suggestType, String suggestContent,
                                                        String imageUrls) {
        // Optional fields are put only when present: a null ansId or an empty suggestion text
        // leaves that key out, while operateType is always sent.
        JSONObject jsonObject = new JSONObject();
        try {
            if (ansId != null) {
                jsonObject.put("ansId", ansId);
            }
            jsonObject.put("operateType", operateType);
            if (!StringUtils.isEmpty(suggestType)) {
                jsonObject.put("suggestType", suggestType);
            }
            if (!StringUtils.isEmpty(suggestContent)) {
                jsonObject.put("suggestContent", suggestContent);
            }
            if (!StringUtils.isEmpty(imageUrls)) {
                // The imageUrls argument is sent under the key "imagesUrl".
                jsonObject.put("imagesUrl", imageUrls);
            }
        } catch (JSONException e) {
            // put declares JSONException, so the try is required; if it is ever thrown, whatever
            // keys were already put are still sent.
            e.printStackTrace();
        }
        return mManager.createRetrofitService(CommonService.class).
                aichatLikeOrDiss(getRequestBody(jsonObject));
    }

    public RequestBody getRequestBody(JSONObject jsonObject) {
        // Turns the object's text into a body with content type application/json and charset
        // utf-8; this is the shared body builder used by every JSON request in this class.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
    }

    // 对话列表
    public Observable<ApiCorePagesResponse<AIChatConvData>>
    getConvByPage(int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return mManager.createRetrofitService(CommonService.class).
                getConvByPage(params);
    }

    // 对话列表 - 删除会话
    public Observable<BaseApiResponse>
    removeConvId(@Field("convId") int convId) {
        // A positive conversation id deletes that one conversation; 0 or a negative id calls the
        // service overload that takes no id.
        if (convId > 0) {
            return mManager.createRetrofitService(CommonService.class).
                    removeConvId(convId);
        }
        return mManager.createRetrofitService(CommonService.class).
                removeConvId();
    }

    // 获取会话聊天记录
    public Observable<ResponseBody>
    getConvLogByPage(int convId, int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("convId", convId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // Returns the raw body, so the caller parses the chat log format and must close the body.
        return mManager.createRetrofitService(CommonService.class).
                getConvLogByPage(params);
    }

    // 获取历史提问
    public Observable<BaseApiResponse<List<AIHomeQueryData>>> getAIHomeQuery() {
        return mManager.createRetrofitService(CommonService.class).
                getAIHomeQuery();
    }

    /**
     * The suggestion and report settings come back as the same list type as the home query, so one
     * parser can handle all three.
     */
    public Observable<BaseApiResponse<List<AIHomeQueryData>>> getSuggestSetting() {
        return mManager.createRetrofitService(CommonService.class)
                .getSuggestSetting();
    }

    public Observable<BaseApiResponse<List<AIHomeQueryData>>> getReportSetting() {
        return mManager.createRetrofitService(CommonService.class)
                .getReportSetting();
    }

    // 聊天自动完成
    public Observable<BaseApiResponse<SearchSuggestV2Data>>
    getSearchSuggest(@Query("queryKey") String queryKey) {
        return mManager.createRetrofitService(CommonService.class)
                .getSearchSuggest(queryKey);
    }

    // 获取机器人接口数据
    public Observable<BaseApiResponse>
    getBotApiData(int convId, int ansId, int pageNum, int pageSize) {
        // All four values are always sent, including zeros, so a call for convId 3 and ansId 0
        // still sends ansId=0.
        Map<String, Object> params = new HashMap<>();
        params.put("convId", convId);
        params.put("ansId", ansId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return mManager.createRetrofitService(CommonService.class)
                .getBotApiData(params);
    }

    // 获取分享标题
    public Observable<BaseResponse<ShareUrlData>>
    getShareTitle() {
        return mManager.createRetrofitService(CommonService.class)
                .getShareTitle();
    }

    // 获取回流分享标题
    public Observable<BaseApiResponse<PublicShareItemData>>
    getShareItem() {
        // The fixed "share" argument selects which share item is returned.
        return mManager.createRetrofitService(CommonService.class)
                .getShareItem("share");
    }

    //获取云存储上传凭证
    public Observable<BaseApiResponse<STSToken>> getSTSToken() {
        return mManager.createRetrofitService(CommonService.class).getSTSToken();
    }

    public Observable<BaseApiResponse<AdvertisingData>>
    getAdvertising(int annunciateType, int advertisingCnt, String platform, List<Integer> removeAdvertisingId) {
        Map<String, Object> params = new HashMap<>();
        // The caller's annunciateType goes under "id" and advertisingCnt under "num"; key is added
        // only for a non-empty platform.
        params.put("id", annunciateType);
        params.put("num", advertisingCnt);
        if (!StringUtils.isEmpty(platform)) {
            params.put("key", platform);
        }
        // A non-empty exclusion list is copied into an int array and sent through the two-argument
        // overload, so [3, 7] gives {3, 7}; a null or empty list uses the one-argument overload.
        if (removeAdvertisingId != null && removeAdvertisingId.size() > 0) {
            int[] ids = new int[removeAdvertisingId.size()];
            for (int i = 0; i < removeAdvertisingId.size(); i++) {
                ids[i] = removeAdvertisingId.get(i);
            }
            return mManager.createRetrofitService(CommonService.class).getAdvertising(params, ids);
        }
        return mManager.createRetrofitService(CommonService.class)
                .getAdvertising(params);
    }

    public Observable<BaseApiResponse<AdvertisingData>>
    getPopupAdvertising() {
        Map<String, Object> params = new HashMap<>();
        // Uses fixed values for id and num and sets isGetTopAdvertising to false, through the same
        // one-argument overload as getAdvertising.
        params.put("id", 20);
        params.put("num", 1);
        params.put("isGetTopAdvertising", false);
        return mManager.createRetrofitService(CommonService.class)
                .getAdvertising(params);
    }

    public Observable<BaseApiResponse<BaseApiEnterpriseListData>>
    getMarketPlasticList(int ansId, int eid, String mid, String cid, int pageNum, int pageSize) {
        // eid, ansId and the paging values are always sent; mid and cid are strings and are added
        // only when non-empty.
        Map<String, Object> params = new HashMap<>();
        params.put("eid", eid);
        params.put("ansId", ansId);
        if (!StringUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
        if (!StringUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return mManager.createRetrofitService(CommonService.class).getMarketPlasticList(params);
    }


    public Observable<BaseApiResponse>
    regEnterprise(String userName, String companyName, String phone, int type, String typeName, String brandName) {
        // org.json drops a key whose value is null, so a null brandName means dealerBrand is
        // missing from the body rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", userName);
            jsonObject.put("companyName", companyName);
            jsonObject.put("phone", phone);
            jsonObject.put("type", type);
            jsonObject.put("typeName", typeName);
            jsonObject.put("dealerBrand", brandName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mManager.createRetrofitService(CommonService.class)
                .regEnterprise(getRequestBody(jsonObject));
    }

    public Observable<BaseApiResponse<List<EnterpriseTypeData>>> getEnterpriseTypeList() {
        return mManager.createRetrofitService(CommonService.class).getEnterpriseTypeList();
    }

    public Observable<BaseApiResponse>
    cleanUpLLMContent(int ansId) {
        // The answer id is forwarded without checks, even when it is zero or negative.
        return mManager.createRetrofitService(CommonService.class).cleanUpLLMContent(ansId);
    }

    public Observable<BaseApiResponse<ApiCoreEnterprisePagesData>> getMoreEnterpriseList(int ansId, int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("ansId", ansId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return mManager.createRetrofitService(CommonService.class).getMoreEnterpriseList(params);
    }

    public Observable<BaseApiResponse<AppPopupWindowData>> getAppPopupWindowData() {
        return mManager.createRetrofitService(CommonService.class).getAppPopupWindowData();
    }

    public Observable<BaseApiResponse<List<String>>> getMarqueeList() {
        return mManager.createRetrofitService(CommonService.class).getMarqueeList();
    }

    //添加抽奖次数
    public Observable<BaseApiResponse> postLuckDrawShare() {
        return mManager.createRetrofitService(CommonService.class).postLuckDrawShare();
    }

    public Observable<ApiPageResp<NewsBean>> getNewsList(int cid, int page, int size, int max_id) {
        Map<String, Object> params = new HashMap<>();
        // max_id is added only when positive; page, size and cid are always sent.
        if (max_id > 0) {
            params.put("max_id", max_id);
        }
        params.put("page", page);
        params.put("size", size);
        params.put("cid", cid);
        return mManager.createRetrofitService(CommonService.class).getNewsList(params);
    }

    public Observable<NewsDetailData> getNewsDetail(int id) {
        return mManager.createRetrofitService(CommonService.class).getNewsDetail(id);
    }

    public Observable<BaseResponse> cleanUnreadNews() {
        return mManager.createRetrofitService(CommonService.class).cleanUnreadNews();
    }

    public Observable<BaseResponse> postNewsLike(int id) {
        return mManager.createRetrofitService(CommonService.class).postNewsLike(id);
    }

    public Observable<BaseApiResponse> checkYunDun(String sessionId, String sig, String token) {
        // The three values are put under the same names they have here; a null value drops its
        // key, as in regEnterprise.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            jsonObject.put("sig", sig);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mManager.createRetrofitService(CommonService.class).
                checkYunDun(getRequestBody(jsonObject));
    }

    public Observable<BaseApiResponse> checkYunDunV2(String validData) {
        JSONObject jsonObject;
        try {
            // The caller's string is used as the whole body as it is; if it does not parse as a
            // JSON object, an empty object "{}" is sent instead of failing.
            jsonObject = new JSONObject(validData);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        return mManager.createRetrofitService(CommonService.class).
                checkYunDunV2(getRequestBody(jsonObject));
    }

    /**
     * The ids go out as one string, so the caller joins them in the format the server expects.
     */
    public Observable<BaseResponse<String>> shareSgHistory(String ids) {
        return mManager.createRetrofitService(CommonService.class).
                shareSgHistory(ids);
    }

    public Observable<BaseApiResponse> saveSatisfactionSurvey(int satisfactionSurveyWheelId, int status) {
        // Both ints are always present in the body, since int values cannot be null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("satisfactionSurveyWheelId", satisfactionSurveyWheelId);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mManager.createRetrofitService(CommonService.class).
                saveSatisfactionSurvey(getRequestBody(jsonObject));
    }

    //获取小微信息详情
    public Observable<BaseApiResponse<EnterpriseRegInfoData>> getSmallBusinessApplication() {
        return mManager.createRetrofitService(CommonService.class).getSmallBusinessApplication();
    }

    //小微信息申请
    public Observable<BaseApiResponse<Integer>> postSmallBusinessApplication(Map<String, Object> params) {
        // The map goes to the service unchanged; unlike bindEnterpriseRegion it is not turned into
        // JSON here.
        return mManager.createRetrofitService(CommonService.class)
                .postSmallBusinessApplication(params);
    }

    //获取可申请区域
    public Observable<BaseApiResponse<List<String>>> getEnterpriseRegion() {
        return mManager.createRetrofitService(CommonService.class).getEnterpriseRegion();
    }

    //获取企业号订单账号信息
    public Observable<BaseApiResponse<List<EnterpriseGoodsPayData>>>
    getEnterpriseGoodsList(String scopes) {
        // category is always "bindEnterprise"; scopes is added only when non-empty.
        Map<String, Object> params = new HashMap<>();
        params.put("category", "bindEnterprise");
        if (!TextUtils.isEmpty(scopes)) {
            params.put("scopes", scopes);
        }
        return mManager.createRetrofitService(CommonService.class).getEnterpriseGoodsList(params);
    }

    //企业号订单金额计算
    public Observable<BaseApiResponse>
    computeGoodsOrderPrice(int goodsId) {
        return mManager.createRetrofitService(CommonService.class).computeGoodsOrderPrice(goodsId);
    }

    //相关牌号搜索
    public Observable<ApiPageResp<ApiPlasticData>>
    searchRelateGradeNo(String key, int start, int length, int cid, int mid, int draw) {
        Map<String, Object> params = new HashMap<>();
        // The key is trimmed, so "  ab " is sent as "ab"; as in getHotPlasticV2, cond is fixed at
        // 1 and cid and mid go in only when positive.
        params.put("key", key.trim());
        params.put("length", length);
        params.put("start", start);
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
        return mManager.createRetrofitService(CommonService.class).searchRelateGradeNo(params);
    }

    //创建小微预购单
    public Observable<BaseApiResponse<PreEnterpriseOrderData>>
    createPreEnterOrder(List<String> scopes, List<Integer> goodsIds, int gradeId) {
        // The two lists become JSON arrays, so scopes ["a"], goodsIds [3] and gradeId 9 give a
        // body with "scopes":["a"], "goodsIds":[3] and "gradeId":9.
        Map<String, Object> params = new HashMap<>();
        params.put("scopes", scopes);
        params.put("goodsIds", goodsIds);
        params.put("gradeId", gradeId);
        JSONObject jsonObject = new JSONObject(params);
        return mManager.createRetrofitService(CommonService.class).
                createPreEnterOrder(getRequestBody(jsonObject));
    }

    //绑定区域/创建小微订单信息
    public Observable<BaseApiResponse<OutTradeNoData>>
    bindEnterpriseRegion(Map<String, Object> params) {
        // Every map entry becomes a top-level JSON field; the caller must supply the keys the
        // binding endpoint reads.
        JSONObject jsonObject = new JSONObject(params);
        return mManager.createRetrofitService(CommonService.class).
                bindEnterpriseRegion(getRequestBody(jsonObject));
    }

    public Observable<BaseApiResponse<OutTradeNoData>>
    payForOutTradeNo(String orderNo, String type) {
        // The type argument goes under "payType"; both values are strings, sent as query or form
        // values depending on the service.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("payType", type);
        return mManager.createRetrofitService(CommonService.class).payForOutTradeNo(params);
    }

    //小微支付订单列表
    public Observable<ApiCorePagesResponse<EnterpriseOrderData>>
    getEnterpriseOrderList(Map<String, Object> params) {
        // The order, showcase and data-center queries from here forward the caller's map as it is,
        // so paging keys must already be in it.
        return mManager.createRetrofitService(CommonService.class).getEnterpriseOrderList(params);
    }

    //晒单
    public Observable<ApiCorePagesResponse<BindGradeNoByOrderData>>
    getBindGradeNoByOrderDataList(Map<String, Object> params) {
        return mManager.createRetrofitService(CommonService.class).getBindGradeNoByOrderDataList(params);
    }

    //获取小微商家具体信息
    public Observable<ApiCorePagesResponse<SmallBusinessInfoData>>
    getSmallBusinessInfoByPage(int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return mManager.createRetrofitService(CommonService.class).getSmallBusinessInfoByPage(params);
    }

    //获取小微支付订单详情
    public Observable<BaseApiResponse<EnterpriseOrderData>>
    getEnterpriseOrderDetail(String orderNo) {
        return mManager.createRetrofitService(CommonService.class).getEnterpriseOrderDetail(orderNo);
    }

    //获取小微数据中心
    public Observable<BaseApiResponse<EnterpriseDataCenter>>
    getDataCenter(Map<String, Object> params) {
        return mManager.createRetrofitService(CommonService.class).getDataCenter(params);
    }

    //获取同区域客户列表
    public Observable<ApiCorePagesResponse<EnterpriseDataCenterByUserRegion>>
    getDataCenterByUserRegion(Map<String, Object> params) {
        return mManager.createRetrofitService(CommonService.class).getDataCenterByUserRegion(params);
    }

    //获取同区域会员列表
    public Observable<ApiCorePagesResponse<EnterpriseDataCenterByMemberRegion>>
    getDataCenterByUserRegionToMember(Map<String, Object> params) {
        return mManager.createRetrofitService(CommonService.class)
                .getDataCenterByUserRegionToMember(params);
    }

    //获取牌号
    public Observable<BaseApiResponse<List<GradenoByUserData>>>
    getGradenoByUser() {
        return mManager.createRetrofitService(CommonService.class).getGradenoByUser();
    }

    //获取询购客户
    public Observable<ApiCorePagesResponse<EnterpriceDataCenterByConsultBuy>>
    getConsultBuyUserList(Map<String, Object> params) {
        return mManager.createRetrofitService(CommonService.class).getConsultBuyUserList(params);
    }

    //获取解析后的地址数据
    public void
    getAreaData() {
        // -Dapp.domain points this at another server, as it does the app's other calls
        String url = System.getProperty("app.domain", "https://www.plastics-data.example/") + "js/area.json";
        // Unlike the other void helpers there is no main-thread hop: the body is read and passed
        // to AreaBean on an io scheduler thread, and an empty body leaves the stored area data as
        // it was.
        mManager.createRetrofitService(CommonService.class).getAreaData(url)
                .observeOn(Schedulers.io())
                .subscribe(body -> {
                    String content = body.string();
                    if (!StringUtils.isEmpty(content)) {
                        AreaBean.putAreaDate2MMKV(content);
                    }
                }, Throwable::printStackTrace);
    }

    // 退款
    public Observable<BaseApiResponse>
    applyRefund(String outTradeNo) {
        return mManager.createRetrofitService(CommonService.class).applyRefund(outTradeNo);
    }

    //修改小微订单
    public Observable<BaseApiResponse>
    updateBingGoodsPrice(int goodsId, double totalPrice, double totalPriceUsd, int gradeId) {
        // The id goes under "id" and the two prices under "rmb" and "usd" as doubles, for example
        // 12.5 and 1.8, next to gradeId.
        Map<String, Object> params = new HashMap<>();
        params.put("id", goodsId);
        params.put("rmb", totalPrice);
        params.put("usd", totalPriceUsd);
        params.put("gradeId", gradeId);
        JSONObject jsonObject = new JSONObject(params);
        return mManager.createRetrofitService(CommonService.class).updateBingGoodsPrice(getRequestBody(jsonObject));
    }

    //小微 - 交易提醒
    public Observable<BaseApiResponse>
    saveTicket(Map<String, Object> params) {
        JSONObject jsonObject = new JSONObject(params);
        return mManager.createRetrofitService(CommonService.class).saveTicket(getRequestBody(jsonObject));
    }

    //查看不可销售区域
    public Observable<BaseApiResponse<List<String>>>
    getNotAvailableRegion(int gradeId, int speciesId, int mid) {
        // All three ids are always sent, including 0.
        Map<String, Object> params = new HashMap<>();
        params.put("gradeId", gradeId);
        params.put("speciesId", speciesId);
        params.put("mid", mid);
        return mManager.createRetrofitService(CommonService.class).getNotAvailableRegion(params);
    }

    public Observable<BaseApiResponse>
    deleteTradeOrder(List<String> outTradeNos) {
        // The trade numbers become a JSON array under "orderNoList", so deleting two orders sends
        // both in one request.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNoList", outTradeNos);
        JSONObject jsonObject = new JSONObject(params);
        return mManager.createRetrofitService(CommonService.class).deleteTradeOrder(getRequestBody(jsonObject));
    }

    //小微 - 日志
    public Observable<BaseApiResponse<List<LogEnterpriseUploadData>>>
    logEnterprise(List<Map<String, Object>> listData) {
        // Each map in the list becomes one JSON object inside the "list" array, so a batch of
        // records goes out in a single request.
        Map<String, Object> params = new HashMap<>();
        params.put("list", listData);
        JSONObject jsonObject = new JSONObject(params);
        return mManager.createRetrofitService(CommonService.class).
                logEnterprise(getRequestBody(jsonObject));
    }

    //根据小微数据拨打电话日志
    public Observable<BaseApiResponse> clickCellphoneByLogEnterprise(int sgId, String logId) {
        Map<String, Object> params = new HashMap<>();
        // sgId goes under "dataPlasticId" and logId under "logEnterpriseShowId".
        params.put("dataPlasticId", sgId);
        params.put("logEnterpriseShowId", logId);
        JSONObject jsonObject = new JSONObject(params);
        return mManager.createRetrofitService(CommonService.class).
                clickCellphoneByLogEnterprise(getRequestBody(jsonObject));
    }

    public Observable<BaseApiResponse>
    clickUpload(Map<String, Object> params) {
        // clickUpload, editBindRegion, createSaleLeader, getSaleLeaderBind and createVipOrder all
        // send the map as a JSON body; deleteSaleLeader and replaceSaleLeaderBindGoods pass their
        // maps to the service without that step.
        JSONObject jsonObject = new JSONObject(params);
        return mManager.createRetrofitService(CommonService.class)
                .clickUpload(getRequestBody(jsonObject));
    }

    public Observable<BaseApiResponse<PolymerIzatioinInfoData>>
    polymerizationInfo() {
        return mManager.createRetrofitService(CommonService.class)
                .polymerizationInfo();
    }

    public Observable<BaseApiResponse>
    editBindRegion(Map<String, Object> params) {
        JSONObject jsonObject = new JSONObject(params);
        return mManager.createRetrofitService(CommonService.class)
                .editBindRegion(getRequestBody(jsonObject));
    }

    public Observable<ApiCorePagesResponse<SaleLeaderData>>
    getSaleLeaderList(@QueryMap Map<String, Object> params) {
        return mManager.createRetrofitService(CommonService.class)
                .getSaleLeaderList(params);
    }

    public Observable<BaseApiResponse>
    createSaleLeader(Map<String, Object> params) {
        JSONObject jsonObject = new JSONObject(params);
        return mManager.createRetrofitService(CommonService.class)
                .createSaleLeader(getRequestBody(jsonObject));
    }

    public Observable<BaseApiResponse>
    deleteSaleLeader(Map<String, Object> params) {
        return mManager.createRetrofitService(CommonService.class)
                .deleteSaleLeader(params);
    }

    public Observable<BaseApiResponse>
    replaceSaleLeaderBindGoods(Map<String, Object> params) {
        return mManager.createRetrofitService(CommonService.class)
                .replaceSaleLeaderBindGoods(params);
    }

    public Observable<BaseApiResponse<SaleLeaderData>>
    getSaleLeaderInfo(@Query("saleLeaderId") int id) {
        return mManager.createRetrofitService(CommonService.class)
                .getSaleLeaderInfo(id);
    }

    public Observable<BaseApiResponse>
    getSaleLeaderBind(Map<String, Object> params) {
        JSONObject jsonObject = new JSONObject(params);
        return mManager.createRetrofitService(CommonService.class)
                .getSaleLeaderBind(getRequestBody(jsonObject));
    }

    //用户会员兑换接口
    public Observable<BaseApiResponse>
    exchangeVip(@FieldMap Map<String, Object> params) {
        // The map is forwarded without JSON encoding, unlike createVipOrder just below.
        return mManager.createRetrofitService(CommonService.class)
                .exchangeVip(params);
    }

    //创建会员订单
    public Observable<BaseApiResponse<OutTradeNoData>>
    createVipOrder(Map<String, Object> params) {
        JSONObject jsonObject = new JSONObject(params);
        return mManager.createRetrofitService(CommonService.class)
                .createVipOrder(getRequestBody(jsonObject));
    }

    //创建获取用户购买会员列表
    public Observable<ApiCorePagesResponse<UserVipOrderData>>
    getVipTradeList(@QueryMap Map<String, Object> params) {
        return mManager.createRetrofitService(CommonService.class)
                .getVipTradeList(params);
    }

    //获取会员商品列表
    public Observable<BaseApiResponse<List<UserVipGoodsData>>>
    getGoodsList() {
        return mManager.createRetrofitService(CommonService.class)
                .getGoodsList();
    }

    //获取搜索框热门关键词
    public Observable<BaseApiResponse<List<String>>>
    getMarketSearchHotKey() {
        return mManager.createRetrofitService(CommonService.class)
                .getMarketSearchHotKey();
    }

    //获取商圈导航按钮
    public Observable<BaseApiResponse<List<CustomNavButtonData>>>
    getMarketButtonNavigation() {
        return mManager.createRetrofitService(CommonService.class)
                .getMarketButtonNavigation();
    }

    //获取企业商品信息
    public Observable<ApiPageResp<ApiPlasticData>>
    getMarketSearchList(int pageNum, int pageSize, String key, int cid, String mid,
                        int iid, String enterperseId, int cond) {
        // pageSize, pageNum and cond are always sent; key, mid and enterperseId are added when
        // non-empty, and cid and iid when positive, all as strings.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("cond", cond);
        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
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
        if (!TextUtils.isEmpty(enterperseId)) {
            params.put("enterperseId", String.valueOf(enterperseId));
        }
        return mManager.createRetrofitService(CommonService.class)
                .getMarketSearchList(params);
    }

    //获取商圈推荐列表
    public Observable<ApiPageResp<ApiPlasticData>>
    getMarketRecommendList(int pageNum, int pageSize, int cond) {
        // All three values are always sent, cond included.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("cond", cond);
        return mManager.createRetrofitService(CommonService.class)
                .getMarketRecommendList(params);
    }

    //下架
    public Observable<BaseApiResponse>
    offTrade(String state, String marketId, String orderNo) {
        // The three strings are sent as a JSON body; a null value drops its key.
        Map<String, Object> params = new HashMap<>();
        params.put("state", state);
        params.put("marketId", marketId);
        params.put("orderNo", orderNo);
        JSONObject jsonObject = new JSONObject(params);
        return mManager.createRetrofitService(CommonService.class)
                .offTrade(getRequestBody(jsonObject));
    }

    public Observable<BaseApiResponse<VipCenterGoodsList>>
    getVipCenterGoodsList() {
        return mManager.createRetrofitService(CommonService.class)
                .getVipCenterGoodsList();
    }

    public Observable<BaseShareApiResponse>
    sharePermissionVerification(String token) {
        // The token is forwarded unchanged and the answer comes back as BaseShareApiResponse, not
        // the BaseApiResponse used by most calls here.
        return mManager.createRetrofitService(CommonService.class)
                .sharePermissionVerification(token);
    }
}
