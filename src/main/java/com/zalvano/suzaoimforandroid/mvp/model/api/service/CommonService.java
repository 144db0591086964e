/*
 * Declares the app's HTTP API as a Retrofit service interface. Each method names one server
 * endpoint, relative to the Retrofit base URL, and says how its arguments are encoded: form
 * fields, query parameters, path segments, multipart parts or a caller-built RequestBody. Almost
 * every method returns an RxJava Observable, so nothing is sent until something subscribes, and
 * each subscription sends its own request. Responses are decoded into envelope types; paths under
 * core/ mostly use BaseApiResponse or ApiCorePagesResponse, and the other paths often use
 * BaseResponse or ApiPageResp. The interface holds no state, so on the client side the calls do
 * not depend on each other.
 */
package com.zalvano.suzaoimforandroid.mvp.model.api.service;

import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiLoginResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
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
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.NewsBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.NewsCategoryBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PlasticBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.WXLoginRespBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIChatConvData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIHomeQueryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdvertisingData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiCoreEnterprisePagesData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSgHistory;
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
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPServiceData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPServiceStatusData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VipCenterGoodsList;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.WXQRCodeData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Extends SharedService, so by Java inheritance an instance of this interface also offers every
 * endpoint declared there.
 */
public interface CommonService extends SharedService {

    //获取app全局默认参数配置接口
    @GET("core/config/app_start")
    Observable<BaseApiResponse<AppStartData>> getAppStart();


    /**
     * 官网帐号密码登录
     *
     * @param appLogin app类型
     * @param username 用户名
     * @param pass     密码
     */
    @FormUrlEncoded
    @POST("login/ajax")
    Observable<ApiLoginResp> login(@Field("app_login") int appLogin, @Field("username") String username, @Field("password") String pass);


    /**
     * 官网帐号微信登录
     *
     * @param appLogin app类型
     * @param code     微信授权码
     */
    @FormUrlEncoded
    @POST("login/byWx")
    Observable<BaseResponse<WXLoginRespBean>> loginForWx(@Field("app_login") int appLogin, @Field("code") String code);


    /**
     * 官网帐号一键登录
     *
     * @param appLogin   app类型
     * @param loginToken 移动认证的token
     */
    @FormUrlEncoded
    @POST("login/byOneStepV2")
    Observable<ApiLoginResp> byOneStepV2(@Field("app_login") int appLogin, @Field("mobile_token") String loginToken);

    /**
     * 官网帐号手机号登录
     *
     * @param cellphone 手机号
     * @param phoneCode 短信验证码
     * @param appLogin  app类型
     */
    @FormUrlEncoded
    @POST("login/byPhoneCaptcha")
    Observable<ApiLoginResp> loginByPhoneCaptcha(@Field("phone") String cellphone, @Field("phone_captcha") String phoneCode, @Field("app_login") int appLogin);

    /**
     * The path already carries m=1, which Retrofit keeps in the URL, and the version goes in form
     * field v. A null version is omitted rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("vendor/checkLogin?m=1")
    Observable<BaseResponse> checkLogin(@Field("v") String version);


    /**
     * Because it returns an Observable, the request is built and sent only when subscribed, and
     * the decoded AppInitBaseResponse arrives through the RxJava chain.
     */
    @GET("vendor/appInit")
    Observable<AppInitBaseResponse> getAppInit();


    /**
     * Hits the same endpoint as getAppInit but returns a Retrofit Call. A caller can run it
     * synchronously with execute() or asynchronously with enqueue(), outside RxJava. A Call runs
     * only once, so repeating the request needs clone().
     */
    @GET("vendor/appInit")
    Call<AppInitBaseResponse> getAppInitByNeedLogin();

    /**
     * The type query is fixed inside the path string, so every call asks about the same app type
     * and the method takes no arguments.
     */
    @GET("vendor/getAppVersion?type=a_p")
    Observable<BaseResponse<UpgradeVersionData>> getAppVersion();

    /**
     * Takes no arguments; the payload is decoded into AppPopupWindowData inside the
     * BaseApiResponse envelope.
     */
    @GET("core/popUpWindow/appWindow")
    Observable<BaseApiResponse<AppPopupWindowData>> getAppPopupWindowData();


    /**
     * 获取关键词提示
     *
     * @param map keyword 关键字
     *            storage_id 仓库id
     *            side 端
     */
    @FormUrlEncoded
    @POST("vendor/autoCompleteV3")
    Observable<AutoCompleteV3> getSearchAutoComplete(@FieldMap Map<String, String> map);

    /**
     * Retrofit URL-encodes queryKey and appends it as a query parameter. A null queryKey is
     * dropped from the URL instead of being sent empty.
     */
    @GET("core/dm/botAPI/getSearchSuggestV2")
    Observable<BaseApiResponse<SearchSuggestV2Data>> getSearchSuggest(@Query("queryKey") String queryKey);

    /**
     * Takes no parameters; the share title data comes back as ShareUrlData in the older
     * BaseResponse envelope.
     */
    @GET("vendor/getShareTitle")
    Observable<BaseResponse<ShareUrlData>> getShareTitle();

    /**
     * The path ends in a slash, which Retrofit keeps, so appKey follows it, for example
     * getItem/?appKey=home.
     */
    @GET("core/publicItem/getItem/")
    Observable<BaseApiResponse<PublicShareItemData>> getShareItem(@Query("appKey") String appKey);


    /**
     * 获取手机验证码
     *
     * @param type      类型
     * @param cellphone 手机号
     * @param captcha   图形验证码
     */
    @FormUrlEncoded
    @POST("vendor/sendPhoneCaptcha")
    Observable<BaseResponse> getMobileCaptcha(@Field("type") String type, @Field("cellphone") String cellphone,
                                              @Field("captcha") String captcha);

    /**
     * 校验手机号和验证码是否一致
     *
     * @param scene 场合,例如绑定手机号请填:bind_phone
     * @param code  验证码
     */
    @FormUrlEncoded
    @POST("vendor/checkCaptcha")
    Observable<BaseResponse> checkMobileCaptcha(@Query("scene") String scene, @Field("phone_captcha") String code);


    /**
     * 校验手机号是否可以注册
     *
     * @param cellphone 手机号
     */
    @FormUrlEncoded
    @POST("reg/checkCellphone")
    Observable<ResponseBody> checkRegMobile2(@Query("type") int type, @Field("cellphone") String cellphone);

    /**
     * The body is sent exactly as the caller built it, with the caller's content type; no Retrofit
     * converter touches it.
     */
    @POST("core/yunDun/check")
    Observable<BaseApiResponse> checkYunDun(@Body RequestBody body);

    /**
     * Uses the same raw-body handling as checkYunDun but posts to a separate checkV2 path. Both
     * decode into an untyped BaseApiResponse.
     */
    @POST("core/yunDun/checkV2")
    Observable<BaseApiResponse> checkYunDunV2(@Body RequestBody body);


    /**
     * 获取个人资料
     * 官网 : m=1
     */
    @GET("member?m=1")
    Observable<MemberData> getMyMember();

    /**
     * act travels in the query string next to the fixed m=1, while the map entries become form
     * fields. Retrofit throws IllegalArgumentException if the map holds a null key or value.
     */
    @FormUrlEncoded
    @POST("member/safetyCenter?m=1")
    Observable<BaseResponse> safetyCenter(@Query("act") String act, @FieldMap Map<String, String> params);


    /**
     * 重新发送验证邮箱
     */
    @FormUrlEncoded
    @POST("login/sendVerifyEmail?m=1")
    Observable<BaseResponse> sendVerifyEmail(@Field("email") String email);


    /**
     * Takes no arguments; the service list decodes into VIPServiceData.
     */
    @GET("member/service")
    Observable<BaseResponse<VIPServiceData>> getVIPService();

    /**
     * type is sent as a query parameter and omitted if null.
     */
    @GET("member/serviceStatus")
    Observable<BaseResponse<VIPServiceStatusData>> getVIPServiceStatus(@Query("type") String type);

    /**
     * All three values are form fields. payType and isApp are primitives and so are always sent,
     * while a null productName is left out.
     */
    @FormUrlEncoded
    @POST("buy/checkout")
    Observable<BaseResponse<PayInfoData>> getPayInfo(@Field("product_name") String productName, @Field("pay_type") int payType,
                                                     @Field("is_app") int isApp);


    /**
     * Takes no arguments; the page data decodes into SgPageData.
     */
    @GET("plastic/sgCalculator")
    Observable<BaseResponse<SgPageData>> getSgCaculator();

    /**
     * Shares the member/sgCustom path with postSgCustomData. This GET reads the saved entries as a
     * list; the POST below writes them.
     */
    @GET("member/sgCustom")
    Observable<BaseResponse<List<CustomSgData>>> getSgCustomData();

    /**
     * Every map value is converted to text for the form body. A null key or value makes Retrofit
     * throw before any request is sent.
     */
    @FormUrlEncoded
    @POST("member/sgCustom")
    Observable<BaseResponse> postSgCustomData(@FieldMap Map<String, Object> map);

    /**
     * Takes no arguments and returns the history as a list of ApiSgHistory.
     */
    @GET("member/sgHistory")
    Observable<BaseResponse<List<ApiSgHistory>>> getSgHistory();

    /**
     * All ids travel in a single sp_ids query value exactly as passed. The response payload is a
     * plain string.
     */
    @GET("member/shareSgHistory")
    Observable<BaseResponse<String>> shareSgHistory(@Query("sp_ids") String sgIds);

    /**
     * @param price 价格
     */
    @FormUrlEncoded
    @POST("member/sgPriceCu")
    Observable<BaseResponse> setSgPrice(@Field("id") int id, @Field("price") String price);


    //    ############ 市场报价接口 ###########

    @GET("enterprise/market/cu")
    Observable<BaseResponse<MarketCuData>> getMarketCuData(@Query("id") int id);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse> setMarketDataStatus(@Url String url, @Field("id") int id);

    /**
     * Every selected id travels in the one market_id form field exactly as the caller joined it.
     */
    @FormUrlEncoded
    @POST("enterprise/market/setRec")
    Observable<BaseResponse> setMarketTop(@Field("market_id") String ids);


    /**
     * Each of the five values is a separate form field, and any field whose value is null is left
     * out of the body.
     */
    @FormUrlEncoded
    @POST("enterprise/market/pushCu")
    Observable<BaseResponse> setMarketPush(@Field("title") String title, @Field("content") String content
            , @Field("push_time") String push_time, @Field("send_type") String send_type, @Field("market_id") String market_id);


    @FormUrlEncoded
    @POST
    Observable<BaseResponse<MarketCuData>> postMarketCuData(@Url String url, @FieldMap Map<String, Object> map);

    /**
     * 获取市场价格\信息
     */
    @GET("enterprise/market")
    Observable<BaseResponse<MarketListData>> getMarketList(@QueryMap Map<String, Object> map);

    /**
     * The response body is decoded as a bare list of KvData with no envelope, so no status field
     * is read.
     */
    @GET("enterprise/market/getGradeList")
    Observable<List<KvData>> getGradeList(@QueryMap Map<String, Object> map);

    /**
     * The argument named grade is sent under the query name key; the result is a bare list of
     * strings.
     */
    @GET("enterprise/market/autocomplete")
    Observable<List<String>> autoCompleteMarket(@Query("key") String grade);


    /**
     * Overloaded with the next method on the same endpoint. Retrofit builds each method from its
     * own annotations, so this one sends only id.
     */
    @FormUrlEncoded
    @POST("vendor/logShowPhone")
    Observable<BaseResponse> logShowPhone(@Field("id") int id);

    /**
     * This overload sends seller_id and product_id instead of id. Both are primitives and are
     * always present in the form.
     */
    @FormUrlEncoded
    @POST("vendor/logShowPhone")
    Observable<BaseResponse> logShowPhone(@Field("seller_id") int sellerId, @Field("product_id") int productId);


    @Multipart
    @POST("vendor_private/jqueryUpload?m=1")
    Observable<ApiUploadImageResp> uploadImage(@Query("type") String type,
                                               @Query("folder") String folder, @Part MultipartBody.Part file);

    /**
     * Same as uploadImage except that it posts under vendor rather than vendor_private.
     */
    @Multipart
    @POST("vendor/jqueryUpload?m=1")
    Observable<ApiUploadImageResp> uploadImage2(@Query("type") String type,
                                                @Query("folder") String folder, @Part MultipartBody.Part file);

    /**
     * type is fixed to normal in the path, so only folder and the file part vary.
     */
    @Multipart
    @POST("vendor/jqueryUpload?m=1&type=normal")
    Observable<ApiUploadImageResp> uploadImageOfFeedBack(@Query("folder") String folder, @Part MultipartBody.Part
            file);


    /**
     * type is fixed to image in the path; the rest matches uploadImageOfFeedBack.
     */
    @Multipart
    @POST("vendor/jqueryUpload?m=1&type=image")
    Observable<ApiUploadImageResp> uploadImageOfReg(@Query("folder") String folder, @Part MultipartBody.Part
            file);

    //    ############ 资讯接口 ############

    /**
     * 获取资讯分类
     */

    @GET("news/getCategory?m=1")
    Observable<AppInitBaseResponse<List<NewsCategoryBean>>> getNewsCategory();


    /**
     * Takes no arguments and returns the member's industries as plain strings.
     */
    @GET("vendor/getMemberIndustry")
    Observable<BaseResponse<List<String>>> getMemberIndustry();

    //    ############ 广场接口 ############

    @GET("vendor/getIndustry")
    Observable<BaseResponse<List<IndustryData>>> getIndustry();


    /**
     * lang=en is fixed in the path and keyStr is sent as name. A null keyStr drops the name filter
     * from the URL.
     */
    @GET("vendor/getMfrsList?lang=en")
    Observable<BaseResponse<List<ApiMfrsData>>> getMfrsList(@Query("name") String keyStr);


    /**
     * The argument named keyStr is posted as form field path, and the payload comes back as a
     * single string.
     */
    @FormUrlEncoded
    @POST("vendor/getWxShareImg?m=1")
    Observable<BaseResponse<String>> getPlasticWxShareImg(@Field("path") String keyStr);


    /**
     * 获取资讯
     */
    @GET("news?m=1")
    Observable<ApiPageResp<NewsBean>> getNewsList(@QueryMap Map<String, Object> params);
    //    ############ 其他接口 ############

    @GET
    Observable<ResponseBody> getAreaData(@Url String url);

    /**
     * Shares its endpoint with autocompleteCompanyName; the act query in the path picks the mode.
     * This one decodes a single string payload.
     */
    @FormUrlEncoded
    @POST("vendor/autocompleteAddress?act=address")
    Observable<BaseResponse<String>> autocompleteCompanyAddress(@Field("key") String key);

    /**
     * With act=company the payload decodes as a list of strings rather than one string.
     */
    @FormUrlEncoded
    @POST("vendor/autocompleteAddress?act=company")
    Observable<BaseResponse<List<String>>> autocompleteCompanyName(@Field("key") String key);

    /**
     * @param compCode 数据
     */
    @FormUrlEncoded
    @POST("plastic/getCompareCode")
    Observable<BaseResponse<CompareCodeData>> getCompareCode(@Field("id") String compCode);

    /**
     * The map supplies every paging and filter key as query parameters, with values converted to
     * text. Null keys or values throw.
     */
    @GET("core/plastic/recommend")
    Observable<ApiPageResp<ApiPlasticData>> getHotPlastic(@QueryMap Map<String, Object> map);

    /**
     * Uses a different path from getHotPlastic but the same map-driven query and the same
     * ApiPageResp<ApiPlasticData> decoding.
     */
    @GET("plastic/searchV2")
    Observable<ApiPageResp<ApiPlasticData>> getHotPlasticV2(@QueryMap Map<String, Object> map);

    /**
     * Takes no arguments and returns the hot search terms as strings.
     */
    @GET("vendor/getPlasticHotSearch")
    Observable<BaseResponse<List<String>>> getPlasticHotSearch();

    /**
     * id is posted as a form field; the payload decodes into PlasticBean.
     */
    @FormUrlEncoded
    @POST("plastic/getShareIdV2")
    Observable<BaseResponse<PlasticBean>> getPlasticShareIdV2(@Field("id") String id);



    /**
     * targetIds goes into the query string next to the fixed sv, lang and iswx values, and the
     * other five arguments become form fields.
     */
    @FormUrlEncoded
    @POST("plastic/shareByEmailV2?sv=ISO&lang=zh&iswx=1")
    Observable<BaseResponse> sharePlasticByEmail(@Query("id") String targetIds, @Field("uuid") String uuIds, @Field("title") String title,
                                                 @Field("mail_to") String mail_to, @Field("mail_cc") String mail_cc, @Field("content") String content);


    /**
     * Takes the same parameters as sharePlasticByEmail but posts to shareCompareByEmail.
     */
    @FormUrlEncoded
    @POST("plastic/shareCompareByEmail?sv=ISO&lang=zh&iswx=1")
    Observable<BaseResponse> sharePlasticByEmailV3(@Query("id") String targetIds, @Field("uuid") String uuIds, @Field("title") String title,
                                                   @Field("mail_to") String mail_to, @Field("mail_cc") String mail_cc, @Field("content") String content);

    @GET("core/member/sharePermissionVerification/{type}")
    Observable<BaseShareApiResponse> sharePermissionVerification(@Path("type") String type);

    /**
     * Map values become form fields as text. A null key or value throws before sending.
     */
    @FormUrlEncoded
    @POST("vendor/logShare")
    Observable<BaseResponse> postLogShare(@FieldMap Map<String, Object> params);

    /**
     * A POST with no parameters, so Retrofit sends an empty request body.
     */
    @POST("core/luckDraw/share")
    Observable<BaseApiResponse> postLuckDrawShare();


    /**
     * 无果提交
     */
    @FormUrlEncoded
    @POST("plastic/noResult")
    Observable<BaseResponse> postPlasticNoResult(
            @FieldMap Map<String, Object> params
    );

    /**
     * base_params is placed in the URL query and params in the form body. Both maps reject null
     * keys and values.
     */
    @FormUrlEncoded
    @POST("member/plasticCorrect")
    Observable<BaseResponse> plasticCorrect(@QueryMap Map<String, Object> base_params,
                                            @FieldMap Map<String, Object> params);

    /**
     * v=2 is fixed in the path. type is always sent because it is a primitive.
     */
    @FormUrlEncoded
    @POST("member/favAdd?v=2")
    Observable<BaseResponse> postFavAdd(@Field("type") int type, @Field("id") String id);

    /**
     * Takes only the news id, which is always sent.
     */
    @FormUrlEncoded
    @POST("news/like")
    Observable<BaseResponse> postNewsLike(@Field("id") int id);

    /**
     * The field name includes the brackets, so each Integer becomes its own entry; [3, 7] is sent
     * as ids%5B%5D=3&ids%5B%5D=7. Null elements are skipped.
     */
    @FormUrlEncoded
    @POST("member/favDelete?v=2")
    Observable<BaseResponse> postFavDel(@Field("ids[]") List<Integer> ids);


    /**
     * member/message serves three methods here. This one lists messages, with paging and filters
     * taken from the map.
     */
    @GET("member/message")
    Observable<ApiPageResp<SysMessageData>> getMessageList(@QueryMap Map<String, Object> map);

    /**
     * Fetches one message by act and id. clearUnreadMessage uses the same path with only act.
     */
    @GET("member/message")
    Observable<SysMessageDetail> getMessageDetail(@Query("act") String act, @Query("id") int id);

    /**
     * 清除未读消息
     */
    @GET("member/message")
    Observable<BaseResponse> clearUnreadMessage(@Query("act") String act);


    /**
     * Both values are form fields; a null value omits its field.
     */
    @FormUrlEncoded
    @POST("vendor/countHighlightV2")
    Observable<BaseResponse> postHighlightV2(@Field("type") String type, @Field("hash") String hash);

    /**
     * Every filter comes from the map as query parameters. The overload below adds repeated
     * byKyeIds values.
     */
    @GET("core/adv2/getAdvertising")
    Observable<BaseApiResponse<AdvertisingData>> getAdvertising(@QueryMap Map<String, Object> map);

    /**
     * Each element of the int array becomes its own query entry, so {4, 9} is sent as
     * byKyeIds=4&byKyeIds=9. A null array adds nothing.
     */
    @GET("core/adv2/getAdvertising")
    Observable<BaseApiResponse<AdvertisingData>> getAdvertising(@QueryMap Map<String, Object> map,
                                                                @Query("byKyeIds") int[] byKeyIds);

    /**
     * Posts an arbitrary map as form fields. A null key or value throws.
     */
    @FormUrlEncoded
    @POST("vendor/log")
    Observable<BaseResponse> postVendorLog(@FieldMap Map<String, Object> params);

    /**
     * 修改用户昵称等个人信息
     */
    @FormUrlEncoded
    @POST("member/fillInfo?m=1")
    Observable<BaseResponse> setPersonalInfo(@Query("scene") String type, @FieldMap Map<String, String> map
    );

    /**
     * 修改用户昵称等个人信息
     */
    @FormUrlEncoded
    @POST("member/fillInfo?m=1")
    Observable<BaseResponse> setPersonalInfo(@FieldMap Map<String, String> map
    );

    /**
     * Sends the caller-built body unchanged to the core member update path.
     */
    @POST("core/member/updateInfo")
    Observable<BaseApiResponse> setPersonalUpDataInfo(@Body RequestBody body);


    /**
     * The wire names come from the annotations, not the Java names: name is sent as surname,
     * userId as fame and confirmPs as password_rep.
     */
    @FormUrlEncoded
    @POST("reg/byPhone")
    Observable<BaseResponse> regUserByPhone(
            @Field("email") String email,
            @Field("surname") String name,
            @Field("fame") String userId,
            @Field("gender") String gender,
            @Field("company") String company,
            @Field("password") String password,
            @Field("password_rep") String confirmPs
    );

    /**
     * type is primitive and always sent. A null content or attachment is omitted from the form.
     */
    @FormUrlEncoded
    @POST("page/suggestion")
    Observable<BaseResponse> suggestion2(
            @Field("type") int type,
            @Field("content") String content,
            @Field("attachment") String attachment
    );

    /**
     * type=read is fixed in the path and the int id is appended as a query parameter.
     */
    @GET("member/suggestion?type=read")
    Observable<FeedbackReadStateResp> getFeedbackDetail(@Query("id") int id);

    /**
     * type=list is fixed in the path. page and size are primitives, so both are always in the URL.
     */
    @GET("member/suggestion?type=list")
    Observable<ApiPageResp<FeedbackData>> getFeedbackList(@Query("page") int page, @Query("size") int size);

    /**
     * 重设密码
     */
    @FormUrlEncoded
    @POST("enterprise/login/forget")
    Observable<BaseResponse> forgetByEnterprise(
            @Field("cellphone") String cellphone,
            @Field("captcha") String captcha
    );

    /**
     * 修改密码 需要新密码 校验密码等
     */
    @FormUrlEncoded
    @POST("enterprise/login/chgPass")
    Observable<BaseResponse> chgPassByEnterprise(
            @Field("username") String userName,
            @Field("password") String psText,
            @Field("password_rep") String confirmPs
    );


    /**
     * 修改密码 需要新密码 校验密码等
     */
    @FormUrlEncoded
    @POST("enterprise/admin/updatePassword")
    Observable<BaseResponse> changePasswordToEnterprise(
            @Field("old_password") String oldPassWord,
            @Field("password") String psText,
            @Field("password_rep") String confirmPs,
            @Field("phone_captcha") String phoneCaptcha
    );

    /**
     * Posts the company name; the payload decodes as a list of strings.
     */
    @FormUrlEncoded
    @POST("enterprise/login/forgetAccount")
    Observable<BaseResponse<List<String>>> forgetAccountByEnterprise(
            @Field("company") String company
    );

    /**
     * 修改密码 需要新密码 校验密码等
     */
    @FormUrlEncoded
    @POST("login/chgPassByPhone?m=1")
    Observable<BaseResponse> chgPassByPhone(
            @Field("password") String psText,
            @Field("password_rep") String confirmPs
    );

    /**
     * 退出登录
     */
    @GET("logout")
    Observable<BaseResponse> logout();

    /**
     * 获取微信绑定二维码信息
     */
    @GET("vendor/getYqszBindQr")
    Observable<BaseResponse<WXQRCodeData>> getWXQRCodeUrl();

    /**
     * The argument named cellphone is actually sent as form field phone_captcha.
     */
    @FormUrlEncoded
    @POST("member/verifyPhone?m=1")
    Observable<BaseResponse> verifyPersonalOldPhone(
            @Field("phone_captcha") String cellphone
    );

    /**
     * A GET with no arguments; only the envelope is decoded.
     */
    @GET("news/cleanUnreadNews")
    Observable<BaseResponse> cleanUnreadNews();

    /**
     * 删除客族
     */
    @FormUrlEncoded
    @POST("member/sgCustomDelete")
    Observable<BaseResponse> delSgCustomData(
            @Field("id") int id
    );

    /**
     * 注销账号
     */
    @POST("member/deleteAccount")
    Observable<BaseResponse> deleteAccount();


    /**
     * Returns the goods as a list inside BaseApiResponse.
     */
    @GET("core/vipTrade/getGoodsList")
    Observable<BaseApiResponse<List<UserVipGoodsData>>> getGoodsList();

    /**
     * The caller builds the whole body. The payload decodes into OutTradeNoData.
     */
    @POST("core/vipTrade/createVipOrder")
    Observable<BaseApiResponse<OutTradeNoData>> createVipOrder(@Body RequestBody body);

    /**
     * Map values become form fields, and null entries throw.
     */
    @FormUrlEncoded
    @POST("core/vipTrade/exchangeVip")
    Observable<BaseApiResponse> exchangeVip(@FieldMap Map<String, Object> map);


    /**
     * Takes no arguments; the payload is a single VipCenterGoodsList.
     */
    @GET("core/vipTrade/getVipCenterGoodsList")
    Observable<BaseApiResponse<VipCenterGoodsList>> getVipCenterGoodsList();

    /************************************
     * 智能客服 AI ChatBot接口
     *************************************
     */

    @GET("core/dm/botAPI/aiHomeQuery")
    Observable<BaseApiResponse<List<AIHomeQueryData>>> getAIHomeQuery();

    /**
     * This overload takes no arguments, so it posts an empty body.
     */
    @POST("core/dm/botAPI/removeConvId")
    Observable<BaseApiResponse> removeConvId();

    /**
     * This overload sends convId as a form field to the same endpoint.
     */
    @FormUrlEncoded
    @POST("core/dm/botAPI/removeConvId")
    Observable<BaseApiResponse> removeConvId(@Field("convId") int convId);

    /**
     * convId is primitive, so the form always carries it.
     */
    @FormUrlEncoded
    @POST("core/dm/botAPI/cleanUpLLMContent")
    Observable<BaseApiResponse> cleanUpLLMContent(@Field("convId") int convId);


    /**
     * Posts the caller-built body unchanged.
     */
    @POST("core/dm/botAPI/likeOrDis")
    Observable<BaseApiResponse> aichatLikeOrDiss(@Body RequestBody body);


    /**
     * Returns the raw ResponseBody with no conversion, so the caller must parse it and close or
     * fully read it.
     */
    @GET("core/dm/botAPI/getLogByPage")
    Observable<ResponseBody> getConvLogByPage(@QueryMap Map<String, Object> map);


    /**
     * The map supplies the query. The result is an untyped BaseApiResponse.
     */
    @GET("core/dm/botAPI/v2/getBotApiData")
    Observable<BaseApiResponse> getBotApiData(
                                              @QueryMap Map<String, Object> map
    );

    /**
     * The paging keys come from the map, and the page decodes into
     * ApiCorePagesResponse<AIChatConvData>.
     */
    @GET("core/dm/botAPI/getConvByPage")
    Observable<ApiCorePagesResponse<AIChatConvData>> getConvByPage(@QueryMap Map<String, Object> map
    );

    /**
     * Takes no arguments and decodes the same list type as getAIHomeQuery.
     */
    @GET("core/dm/botAPI/getReportSetting")
    Observable<BaseApiResponse<List<AIHomeQueryData>>> getReportSetting(
    );

    /**
     * Takes no arguments and has the same response shape as getReportSetting.
     */
    @GET("core/dm/botAPI/getSuggestSetting")
    Observable<BaseApiResponse<List<AIHomeQueryData>>> getSuggestSetting(
    );

    /**
     * The payload decodes into TokenData.
     */
    @GET("core/intelligentVoice/getToken")
    Observable<BaseApiResponse<TokenData>> getVoiceToken();


    /**
     * Takes no arguments and returns a list of GradenoByUserData.
     */
    @GET("core/logEnterprise/getGradenoByUser")
    Observable<BaseApiResponse<List<GradenoByUserData>>> getGradenoByUser();


    /******************************************
     * 塑格精确查询
     *******************************************/

    @GET("plastic/advanceSearchCond")
    Observable<BaseResponse<List<PreciseSearchData<RowListData>>>> getPreciseSearchData(@Query("species") String type, @Query("client_type") String clientType);

    /** 塑格查询与分页 */
    @FormUrlEncoded
    @POST("plastic/advanceSearch")
    Observable<ApiPageResp<ApiPlasticData>> advanceSearchV2(@FieldMap Map<String, String> map,
                                                            @Field("base_key[]") String[] base_key,
                                                            @Field("base_value[]") String[] base_value,
                                                            @Field("range_key[]") String[] range_key,
                                                            @Field("range_value[]") String[] range_value,
                                                            @Field("range_key_blur[]") String[] range_key_blur,
                                                            @Field("range_value_blur[]") String[] range_value_blur,
                                                            @Field("thick_key[]") String[] thick_key,
                                                            @Field("thick_value[]") String[] thick_value,
                                                            @Field("ul94_key[]") String[] ul94_key,
                                                            @Field("ul94_value[]") String[] ul94_value,
                                                            @Field("color[]") String[] color,
                                                            @Field("use[]") String[] use,
                                                            @Field("feature[]") String[] feature
    );


    /**
     * The map provides both the paging keys and the filters as query parameters.
     */
    @GET("core/logEnterprise/usersByRegionByPage")
    Observable<ApiCorePagesResponse<EnterpriseDataCenterByUserRegion>> getDataCenterByUserRegion(
                                                                                                 @QueryMap Map<String, Object> map
    );


    /**
     * Takes the same map-driven paging as getDataCenterByUserRegion, with per-member detail rows.
     */
    @GET("core/logEnterprise/usersByRegionDetailsByPage")
    Observable<ApiCorePagesResponse<EnterpriseDataCenterByMemberRegion>> getDataCenterByUserRegionToMember(
            @QueryMap Map<String, Object> map
    );

    /**
     * Map-driven paging into ApiCorePagesResponse.
     */
    @GET("core/logEnterprise/getConsultBuyUserList")
    Observable<ApiCorePagesResponse<EnterpriceDataCenterByConsultBuy>> getConsultBuyUserList(
                                                                                             @QueryMap Map<String, Object> map
    );

    /**
     * The map supplies the query, and the result is a list of strings.
     */
    @GET("core/enterprise/getNotAvailableRegion")
    Observable<BaseApiResponse<List<String>>> getNotAvailableRegion(@QueryMap Map<String, Object> map
    );

    /**
     * uuid is sent as a query parameter.
     */
    @GET("core/plastic/getSubstitute")
    Observable<ApiPageResp<ApiPlasticData>> getSubstitute(@Query("uuid") String uuid);

    /**
     * Every search key comes from the map.
     */
    @GET("core/plastic/searchRelateGradeNo")
    Observable<ApiPageResp<ApiPlasticData>> searchRelateGradeNo(@QueryMap Map<String, Object> map);

    /**
     * type is a query string. pageNum and pageSize are primitives and always sent.
     */
    @GET("core/plastic/memberFav")
    Observable<ApiPageResp<ApiPlasticData>> getFavPlasticList(@Query("type") String type, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Map-driven query decoded into EnterpriseDataCenter.
     */
    @GET("core/logEnterprise/dataCenter")
    Observable<BaseApiResponse<EnterpriseDataCenter>> getDataCenter(@QueryMap Map<String, Object> map
    );

    /**
     * Both paging values are primitives and always present.
     */
    @GET("core/enterprise/memberFav")
    Observable<ApiCorePagesResponse<MarketFavData>> getFavEnterpriseList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /********************************************
     * 企业专区
     *********************************************/

    @GET("core/dm/botAPI/getMoreEnterpriseList")
    Observable<BaseApiResponse<ApiCoreEnterprisePagesData>> getMoreEnterpriseList(@QueryMap Map<String, Object> map);

    /**
     * Takes no arguments and returns the type list.
     */
    @GET("core/enterprise/geTypeList")
    Observable<BaseApiResponse<List<EnterpriseTypeData>>> getEnterpriseTypeList();

    /**
     * Returns region names as strings.
     */
    @GET("core/enterprise/getRegion")
    Observable<BaseApiResponse<List<String>>> getEnterpriseRegion();

    /**
     * Sends the caller-built body unchanged.
     */
    @POST("core/enterprise/save")
    Observable<BaseApiResponse> regEnterprise(@Body RequestBody body);

    /**
     * The payload decodes into EnterpriseRegInfoData.
     */
    @GET("core/enterprise/getSmallBusinessApplication")
    Observable<BaseApiResponse<EnterpriseRegInfoData>> getSmallBusinessApplication();

    /**
     * Posts the map as form fields. The payload is an Integer.
     */
    @FormUrlEncoded
    @POST("core/enterprise/smallBusinessApplication")
    Observable<BaseApiResponse<Integer>> postSmallBusinessApplication(@FieldMap Map<String, Object> map);

    /**
     * Map-driven paging.
     */
    @GET("core/enterprise/getSmallBusinessInfoByPage")
    Observable<ApiCorePagesResponse<SmallBusinessInfoData>> getSmallBusinessInfoByPage(@QueryMap Map<String, Object> map);

    /**
     * saleLeaderId is primitive and always sent.
     */
    @GET("core/enterprise/getSaleLeaderInfo")
    Observable<BaseApiResponse<SaleLeaderData>> getSaleLeaderInfo(@Query("saleLeaderId") int saleLeaderId);


    /**
     * Map entries become form fields, and nulls throw.
     */
    @FormUrlEncoded
    @POST("core/enterprise/replaceSaleLeaderBindGoods")
    Observable<BaseApiResponse> replaceSaleLeaderBindGoods(@FieldMap Map<String, Object> map);

    /**
     * Map entries become form fields, and nulls throw.
     */
    @FormUrlEncoded
    @POST("core/enterprise/deleteSaleLeader")
    Observable<BaseApiResponse> deleteSaleLeader(@FieldMap Map<String, Object> map);

    /**
     * Despite the get prefix this is a POST, and the body is the caller's RequestBody.
     */
    @POST("core/enterprise/getSaleLeaderBind")
    Observable<BaseApiResponse> getSaleLeaderBind(@Body RequestBody body);

    /**
     * Sends the caller-built body unchanged.
     */
    @POST("core/enterprise/createSaleLeader")
    Observable<BaseApiResponse> createSaleLeader(@Body RequestBody body);

    /**
     * Map-driven paging into ApiCorePagesResponse<SaleLeaderData>.
     */
    @GET("core/enterprise/getSaleLeaderList")
    Observable<ApiCorePagesResponse<SaleLeaderData>> getSaleLeaderList(
                                                                       @QueryMap Map<String, Object> map);


    /**
     * Posts the caller-built body to the core logEnterprise click path.
     */
    @POST("core/logEnterprise/clickCellphone")
    Observable<BaseApiResponse> clickCellphoneByLogEnterprise(@Body RequestBody body);

    /**
     * Calls core/enterprise/getEnterpriseEnter and returns a list of strings.
     */
    @GET("core/enterprise/getEnterpriseEnter")
    Observable<BaseApiResponse<List<String>>> getMarqueeList();

    /**
     * Shares core/trade/getOrderList with getBindGradeNoByOrderDataList but decodes the rows as
     * EnterpriseOrderData.
     */
    @GET("core/trade/getOrderList")
    Observable<ApiCorePagesResponse<EnterpriseOrderData>> getEnterpriseOrderList(
                                                                                 @QueryMap Map<String, Object> map);

    /**
     * Takes no arguments.
     */
    @GET("core/enterprise/polymerizationInfo")
    Observable<BaseApiResponse<PolymerIzatioinInfoData>> polymerizationInfo();

    /**
     * Map-driven query returning a list of goods.
     */
    @GET("core/trade/getGoodsList")
    Observable<BaseApiResponse<List<EnterpriseGoodsPayData>>> getEnterpriseGoodsList(
                                                                                     @QueryMap Map<String, Object> map);

    /**
     * orderNo is sent as a query parameter.
     */
    @GET("core/trade/getOrderDetail")
    Observable<BaseApiResponse<EnterpriseOrderData>> getEnterpriseOrderDetail(@Query(
            "orderNo") String orderNo);


    /**
     * Map-driven paging.
     */
    @GET("core/vipTrade/getVipTradeList")
    Observable<ApiCorePagesResponse<UserVipOrderData>> getVipTradeList(
                                                                       @QueryMap Map<String, Object> map);


    /**
     * The int id is written into the path as decimal text, so 42 gives core/enterprise/compute/42.
     */
    @GET("core/enterprise/compute/{id}")
    Observable<BaseApiResponse> computeGoodsOrderPrice(@Path("id") int goodId);


    /* 预创建订单 */
    @POST("core/trade/createPreEnterOrder")
    Observable<BaseApiResponse<PreEnterpriseOrderData>> createPreEnterOrder(@Body RequestBody body);

    /**
     * A POST whose values all go into the URL through the QueryMap, which leaves the body empty.
     */
    @POST("core/trade/payForOutTradeNo")
    Observable<BaseApiResponse<OutTradeNoData>> payForOutTradeNo(@QueryMap Map<String, Object> map);

    /**
     * Sends the caller-built body unchanged.
     */
    @POST("core/trade/offTrade")
    Observable<BaseApiResponse> offTrade(@Body RequestBody body);

    /**
     * Sends the caller-built body unchanged.
     */
    @POST("core/trade/deleteTradeOrder")
    Observable<BaseApiResponse> deleteTradeOrder(@Body RequestBody body);


    /**
     * Same path as getEnterpriseOrderList, but the rows decode as BindGradeNoByOrderData. The map
     * decides which orders are returned.
     */
    @GET("core/trade/getOrderList")
    Observable<ApiCorePagesResponse<BindGradeNoByOrderData>> getBindGradeNoByOrderDataList(@QueryMap Map<String, Object> map
    );

    /**
     * Decodes straight into ApiCorePagesData rather than ApiCorePagesResponse.
     */
    @GET("core/public/recommendUserLike")
    Observable<ApiCorePagesData<RecommendUserLikeData>> getRecommendUserLike(@QueryMap Map<String, Object> map
    );

    /**
     * orderNo goes into the URL and the POST body is empty.
     */
    @POST("core/trade/applyRefund")
    Observable<BaseApiResponse> applyRefund(@Query("orderNo") String orderNo);

    /**
     * The body is the caller's, and the payload is a list of upload results.
     */
    @POST("core/logEnterprise/upload")
    Observable<BaseApiResponse<List<LogEnterpriseUploadData>>> logEnterprise(@Body RequestBody body);

    /**
     * Sends the caller-built body; the payload decodes into OutTradeNoData.
     */
    @POST("core/enterprise/bindRegion")
    Observable<BaseApiResponse<OutTradeNoData>> bindEnterpriseRegion(@Body RequestBody body);

    /**
     * Sends the caller-built body unchanged.
     */
    @POST("core/enterprise/editBindRegion")
    Observable<BaseApiResponse> editBindRegion(@Body RequestBody body);

    /**
     * Sends the caller-built body unchanged.
     */
    @POST("core/binggoodsprice/update")
    Observable<BaseApiResponse> updateBingGoodsPrice(@Body RequestBody body);


    /**
     * nameCodes is fixed in the path, so every call fetches the same navigation set.
     */
    @GET("core/merchant/getButtonNavigation?nameCodes=app_quoted_price")
    Observable<BaseApiResponse<List<CustomNavButtonData>>> getMarketButtonNavigation();


    /**
     * Map-driven query decoded into BaseApiEnterpriseListData.
     */
    @GET("core/dm/botAPI/getMarketPlasticList")
    Observable<BaseApiResponse<BaseApiEnterpriseListData>> getMarketPlasticList(@QueryMap Map<String, Object> map);

    /**
     * Map-driven query decoded into ApiPageResp<ApiPlasticData>.
     */
    @GET("core/merchant/recommend")
    Observable<ApiPageResp<ApiPlasticData>> getMarketRecommendList(@QueryMap Map<String, Object> map);


    /**
     * Takes no arguments and returns the terms as strings.
     */
    @GET("core/merchant/hotSearch")
    Observable<BaseApiResponse<List<String>>> getMarketSearchHotKey();

    /**
     * Same map-driven query and decoding as getMarketRecommendList, on the searchV2 path.
     */
    @GET("core/merchant/searchV2")
    Observable<ApiPageResp<ApiPlasticData>> getMarketSearchList(@QueryMap Map<String, Object> map);


    /**
     * Both ints are always sent as form fields.
     */
    @FormUrlEncoded
    @POST("member/subscribeMarket")
    Observable<BaseResponse> postSubscribeMarket(@Field("type") int typeId, @Field("market_id") int marketId);


    /**
     * Takes no arguments; the payload decodes into STSToken.
     */
    @GET("core/STSToken/getSTSToken")
    Observable<BaseApiResponse<STSToken>> getSTSToken();


    /**
     * Sends the caller-built body unchanged.
     */
    @POST("core/Click/upload")
    Observable<BaseApiResponse> clickUpload(@Body RequestBody body);

    /**
     * Sends the caller-built body unchanged.
     */
    @POST("core/satisfactionsurvey/save")
    Observable<BaseApiResponse> saveSatisfactionSurvey(@Body RequestBody body);

    /**
     * Sends the caller-built body unchanged.
     */
    @POST("core/ticket/save")
    Observable<BaseApiResponse> saveTicket(@Body RequestBody body);


    /**
     * m=1 is fixed in the path and id is appended. The body decodes straight into NewsDetailData
     * with no envelope.
     */
    @GET("news/detail?m=1")
    Observable<NewsDetailData> getNewsDetail(@Query("id") int id);

}
