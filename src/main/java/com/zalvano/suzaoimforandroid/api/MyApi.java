/*
 * Declares the older API's form, query and multipart requests as a Retrofit service, and Retrofit
 * turns each method into one HTTP request. Nothing is sent until the returned Observable is
 * subscribed or the Call is executed or enqueued. Methods typed ResponseBody hand back the
 * unconverted body for the caller to parse. The other methods rely on the converter configured on
 * the Retrofit instance to build their reply types. Several Java names are overloaded onto
 * different paths or field sets, so the argument list picks both the endpoint and what is sent.
 */
package com.zalvano.suzaoimforandroid.api;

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
import com.zalvano.suzaoimforandroid.model.response.ApiStatusDataResp;
import com.zalvano.suzaoimforandroid.model.response.ApiStoreDataResp;
import com.zalvano.suzaoimforandroid.model.response.ApiUploadImageResp;
import com.zalvano.suzaoimforandroid.model.response.HttpApiResp;
import com.zalvano.suzaoimforandroid.model.response.PersonalInfoResp;
import com.zalvano.suzaoimforandroid.model.response.WXLogin;
import com.zalvano.suzaoimforandroid.mvp.model.api.service.SharedService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The older version's Retrofit service, one method per call that ApiRetrofit makes. Paths have no
 * leading slash and resolve against ApiRetrofit's base URL. Where the program's CommonService
 * calls the same endpoint, the path and field names are the same as there; the requests that both
 * declare alike come from SharedService.
 */
public interface MyApi extends SharedService {

    //    ############ 登录 / 注册 ############

    @FormUrlEncoded
    @POST("vendor/checkLogin?m=1")
    Observable<ApiPostResp> checkLogin(@Field("v") String time);

    /**
     * The caller's header map is added to this request as given. Retrofit rejects a null map, or a
     * null key or value in it, with an IllegalArgumentException before anything is sent.
     */
    @GET("vendor/appInit")
    Observable<ApiPostResp> getAppInit(@HeaderMap Map<String, String> headers);

    /**
     * Sends code together with app_login. Unlike the ApiLoginResp used by the password and captcha
     * logins, the reply nests the user info in WXLogin inside the status/data wrapper.
     */
    @FormUrlEncoded
    @POST("login/byWx")
    Observable<ApiStatusDataResp<WXLogin<LoginPersonalUserInfoBean>>> LoginForWx(@Field("app_login") int appLogin, @Field("code") String code,
                                                                                @HeaderMap Map<String, String> headers);

    /**
     * Only app_login is in the form, so any other input reaches the server through the header map
     * and whatever the client adds.
     */
    @FormUrlEncoded
    @POST("login/wxBindPhone")
    Observable<ApiStatusDataResp<WXLogin<LoginPersonalUserInfoBean>>> wxBindPhone(@Field("app_login") int appLogin,
                                                                                 @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("login/byOneStepV2")
    Observable<ApiLoginResp<LoginPersonalUserInfoBean>> byOneStepV2(@Field("app_login") int appLogin, @Field("mobile_token") String loginToken,
                                                                    @HeaderMap Map<String, String> headers);

    /**
     * There are no parameters, so Retrofit sends this POST with an empty request body. The reply
     * uses the core wrapper, as getShareItem does.
     */
    @POST("core/luckDraw/share")
    Observable<ApiCorePostResp> postLuckDrawShare();

    /**
     * The password goes in the form-encoded body, not the URL. app_login is an int and is sent as
     * its decimal text, for example 1 becomes app_login=1.
     */
    @FormUrlEncoded
    @POST("login/ajax")
    Observable<ApiLoginResp<LoginPersonalUserInfoBean>> loginForPersonal(@Field("app_login") int appLogin, @Field("username") String username,
                                                                         @Field("password") String password, @HeaderMap Map<String, String> headers);

    /**
     * This differs from loginForPersonal only by the fixed lang=en query. Each _en method here
     * follows the same pattern with the same fields as its plain twin.
     */
    @FormUrlEncoded
    @POST("login/ajax?lang=en")
    Observable<ApiLoginResp<LoginPersonalUserInfoBean>> loginForPersonal_en(@Field("app_login") int appLogin, @Field("username") String username,
                                                                            @Field("password") String password, @HeaderMap Map<String, String> headers);

    /**
     * Same as loginForPersonal, as a plain Call for the socket thread (execute() blocks).
     */
    @FormUrlEncoded
    @POST("login/ajax")
    Call<ApiLoginResp<LoginPersonalUserInfoBean>> reLoginForPersonal(@Field("app_login") int appLogin, @Field("username") String username,
                                                                     @Field("password") String password, @HeaderMap Map<String, String> headers);

    /**
     * This is the Call form of logout for code that must block. A Call runs once through execute()
     * or enqueue() and needs clone() to be sent again. The raw ApiLoginResp leaves its data
     * untyped.
     */
    @GET("logout")
    Call<ApiLoginResp> callLogoutForPersonal();

    /**
     * The same GET logout as callLogoutForPersonal, sent when the Observable is subscribed.
     */
    @GET("logout")
    Observable<ApiLoginResp> logoutForPersonal();

    /**
     * This POST has no parameters, so nothing in the request names the account beyond its headers
     * and cookies.
     */
    @POST("member/deleteAccount")
    Observable<ApiLoginResp> deleteAccount();

    /**
     * Only the captcha and app_login travel in the form; no phone number is part of this request.
     */
    @FormUrlEncoded
    @POST("login/byPhoneCaptcha")
    Observable<ApiLoginResp<LoginPersonalUserInfoBean>> loginByPhoneCaptcha(@Field("phone_captcha") String phoneCaptcha, @Field("app_login") int appLogin,
                                                                            @HeaderMap Map<String, String> headers);

    /**
     * @param type    login, reg, forget or change
     * @param captcha 图形验证码
     */
    @FormUrlEncoded
    @POST("vendor/sendPhoneCaptcha")
    Observable<HttpApiResp> getMobileCaptcha(@Field("type") String type, @Field("cellphone") String cellphone,
                                             @Field("captcha") String captcha);

    /**
     * scene goes in the URL query while the code goes in the form body, so the POST carries both.
     * A null scene is dropped from the query.
     */
    @FormUrlEncoded
    @POST("vendor/checkCaptcha")
    Observable<HttpApiResp> checkMobileCaptcha(@Query("scene") String scene, @Field("phone_captcha") String code);

    /**
     * url is the path (reg/byPhone); params carry email, surname, fame, gender, company, password
     * and password_rep.
     */
    @FormUrlEncoded
    @POST
    Observable<HttpApiResp> regUserByPhone(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * This takes captcha, id and surname, while regUserByEmail_zh sends email and the profile
     * fields. The two share a path but not a form.
     */
    @FormUrlEncoded
    @POST("reg/byEmail?lang=en")
    Observable<HttpApiResp> regUserByEmail(@Field("captcha") String captcha, @Field("id") String id,
                                           @Field("surname") String surname, @Field("password") String password);

    /**
     * All seven values are sent as form fields. A null one is omitted, not sent as an empty
     * string.
     */
    @FormUrlEncoded
    @POST("reg/byEmail")
    Observable<HttpApiResp> regUserByEmail_zh(@Field("email") String email, @Field("surname") String surname,
                                              @Field("fame") String fame, @Field("gender") String gender,
                                              @Field("company") String company, @Field("password") String password,
                                              @Field("password_rep") String passwordRep);

    /**
     * Only the new password and its repeat are sent, with the fixed m=1 query.
     */
    @FormUrlEncoded
    @POST("login/chgPassByPhone?m=1")
    Observable<ApiPostResp> chgPassByPhone(@Field("password") String password, @Field("password_rep") String passwordRep);

    @FormUrlEncoded
    @POST("login/sendVerifyEmail?m=1")
    Observable<ApiPostResp> sendVerifyEmail(@Field("email") String email);

    @FormUrlEncoded
    @POST("login/sendVerifyEmail?m=1&lang=en")
    Observable<ApiPostResp> sendVerifyEmail_en(@Field("email") String email);

    @FormUrlEncoded
    @POST("vendor/sendEmailCaptcha")
    Observable<ApiPostResp> sendEmailCaptcha(@Field("email") String email);

    @FormUrlEncoded
    @POST("vendor/checkEmailCaptcha")
    Observable<ApiPostResp> checkEmailCaptcha(@Field("email_captcha") String emailCaptcha);

    //    ############ 会员 ############

    @GET("member?m=1")
    Observable<MemberData> getMyMember();

    /**
     * The scene query is appended after the fixed m=1, giving member/fillInfo?m=1&scene=x. A null
     * scene leaves just m=1.
     */
    @GET("member/fillInfo?m=1")
    Observable<PersonalInfoResp> getPersonalInfo(@Query("scene") String scene);

    /**
     * This overload posts the map with no scene. A null value in the map throws
     * IllegalArgumentException when the request is built, so entries must be non-null.
     */
    @FormUrlEncoded
    @POST("member/fillInfo?m=1")
    Observable<ApiPostResp> setPersonalInfo(@FieldMap Map<String, String> map);

    /**
     * The path and body are the same as the overload above, with scene added to the query.
     */
    @FormUrlEncoded
    @POST("member/fillInfo?m=1")
    Observable<ApiPostResp> setPersonalInfo(@Query("scene") String scene, @FieldMap Map<String, String> map);

    /**
     * memberId is a primitive int, so id is always sent; 0 goes out as id=0.
     */
    @GET("member/baseInfo")
    Observable<ApiStatusDataResp<ConnectionBean>> getMemberBaseInfo(@Query("id") int memberId);

    /**
     * act (updatePassword, updateEmail, updatePhone) goes in the query, params in the form body.
     */
    @FormUrlEncoded
    @POST("member/safetyCenter?m=1")
    Observable<ApiPostResp> safetyCenter(@Query("act") String act, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/safetyCenter?m=1&lang=en")
    Observable<ApiPostResp> safetyCenter_en(@Query("act") String act, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/verifyPhone?m=1")
    Observable<ApiPostResp> verifyPersonalOldPhone(@Field("phone_captcha") String code);

    /**
     * The body is returned unconverted. The caller reads it and must close it, since OkHttp keeps
     * the connection until the body is consumed.
     */
    @GET("member/checkFreeView")
    Observable<ResponseBody> checkFreeView();

    /**
     * form_id is the only field, and the raw ApiStatusDataResp leaves the data untyped.
     */
    @FormUrlEncoded
    @POST("member/addPointsByShare")
    Observable<ApiStatusDataResp> addPointsByShare(@Field("form_id") String formId);

    @GET("member/points")
    Observable<ApiStatusDataResp<UserPoints>> getPoints();

    @GET("member/service")
    Observable<ApiStatusDataResp<VIPServiceData>> getVIPService();

    @GET("member/serviceStatus")
    Observable<ApiStatusDataResp<VIPServiceStatusData>> getVIPServiceStatus(@Query("type") String type);

    /**
     * pay_type and is_app are ints, always sent as decimal text; product_name is omitted when
     * null.
     */
    @FormUrlEncoded
    @POST("buy/checkout")
    Observable<ApiStatusDataResp<PayInfoData>> getPayInfo(@Field("product_name") String productName, @Field("pay_type") int payType,
                                                          @Field("is_app") int isApp);

    @GET("vendor/getMemberIndustry")
    Observable<ApiDataResp<String>> getMemberIndustry();

    //    ############ 上传 ############

    @Multipart
    @POST("vendor_private/jqueryUpload?m=1")
    Observable<ApiUploadImageResp> uploadImage(@Header("X-Auth-Token") String xAuthToken, @Header("X-Request-Id") String xRequestId,
                                               @Part MultipartBody.Part file);

    /**
     * type and folder are appended to the fixed m=1 query. The part carries its own form name and
     * file name, set when the MultipartBody.Part was built.
     */
    @Multipart
    @POST("vendor/jqueryUpload?m=1")
    Observable<ApiUploadImageResp> uploadImage2(@Query("type") String type, @Query("folder") String folder,
                                                @Part MultipartBody.Part file);

    /**
     * This is the same endpoint as uploadImage2 with type fixed to image in the URL, so only
     * folder varies.
     */
    @Multipart
    @POST("vendor/jqueryUpload?m=1&type=image")
    Observable<ApiUploadImageResp> uploadImageOfReg(@Query("folder") String folder, @Part MultipartBody.Part file);

    /**
     * This is the same endpoint with type fixed to normal in the URL.
     */
    @Multipart
    @POST("vendor/jqueryUpload?m=1&type=normal")
    Observable<ApiUploadImageResp> uploadImageOfFeedBack(@Query("folder") String folder, @Part MultipartBody.Part file);

    //    ############ 反馈 ############

    @FormUrlEncoded
    @POST("page/suggestion")
    Observable<ApiPostResp> suggestion(@Field("content") String content);

    /**
     * This uses the same path as suggestion, adding type and attachment. attachment is sent as
     * form text, not as a file part.
     */
    @FormUrlEncoded
    @POST("page/suggestion")
    Observable<ApiPostResp> suggestion2(@Field("type") int type, @Field("content") String content,
                                        @Field("attachment") String attachment);

    /**
     * The list type is fixed in the path, and no paging parameter is sent.
     */
    @GET("member/suggestion?type=list")
    Observable<ApiPageResp<FeedbackData>> getFeedbackList();

    /**
     * Map values are Objects written through toString(). A null value throws
     * IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST("plastic/noResult")
    Observable<ApiPostResp> postPlasticNoResult(@FieldMap Map<String, Object> params);

    /**
     * base_params go in the query, params in the form body.
     */
    @FormUrlEncoded
    @POST("member/plasticCorrect")
    Observable<ApiPostResp> plasticCorrect(@QueryMap Map<String, Object> baseParams, @FieldMap Map<String, Object> params);

    //    ############ 物性 ############

    @FormUrlEncoded
    @POST("vendor/getWxShareImg?m=1")
    Observable<ApiStatusDataResp<String>> getPlasticWxShareImg(@Field("path") String path);

    /**
     * This overload takes no arguments and calls vendor/getHotPlastic. The map overload below goes
     * to core/plastic/recommend with a paged reply, so the argument list picks both the endpoint
     * and the reply type.
     */
    @GET("vendor/getHotPlastic")
    Observable<ApiDataResp<ApiPlasticData>> getHotPlastic();

    /**
     * Each map entry becomes a query parameter, and a null key or value throws
     * IllegalArgumentException.
     */
    @GET("core/plastic/recommend")
    Observable<ApiPageResp<ApiPlasticData>> getHotPlastic(@QueryMap Map<String, Object> map);

    /**
     * This goes to plastic/searchV2, with the same paged reply type as the core/plastic/recommend
     * call.
     */
    @GET("plastic/searchV2")
    Observable<ApiPageResp<ApiPlasticData>> getHotPlasticV2(@QueryMap Map<String, Object> map);

    /**
     * The reply is not converted; the caller reads and closes the raw body.
     */
    @GET("plastic/search")
    Observable<ResponseBody> getPlasticSearch(@QueryMap Map<String, String> map);

    /**
     * The reply is a top-level list, not a wrapper object.
     */
    @GET("vendor/autoComplete")
    Observable<List<ApiAutoCompleteResp>> getSearchAutoComplete(@QueryMap Map<String, String> map);

    @GET("plastic/getSubstitute")
    Observable<ApiDataResp<ApiPlasticData>> getSubstitute(@Query("uuid") String uuid);

    /**
     * This is the same endpoint as getPlasticShareId. It returns the raw body, while
     * getPlasticShareId converts the reply to a status wrapper holding a string.
     */
    @FormUrlEncoded
    @POST("plastic/getShareId")
    Observable<ResponseBody> getshareId(@Field("id") String id);

    @FormUrlEncoded
    @POST("plastic/getShareId")
    Observable<ApiStatusDataResp<String>> getPlasticShareId(@Field("id") String id);

    @FormUrlEncoded
    @POST("plastic/getShareIdV2")
    Observable<ApiStatusDataResp<PlasticBean>> getPlasticShareIdV2(@Field("id") String id);

    /**
     * This is identical to getPlasticShareIdV2 apart from the extra from field.
     */
    @FormUrlEncoded
    @POST("plastic/getShareIdV2")
    Observable<ApiStatusDataResp<PlasticBean>> getPlasticShareIdV2From(@Field("id") String id, @Field("from") String from);

    /**
     * mail_cc is the sender's own address.
     */
    @FormUrlEncoded
    @POST("plastic/shareByEmail")
    Observable<ApiPostResp> sharePlasticByEmail(@Field("id") String uuid, @Field("mail_to") String mailTo,
                                                @Field("mail_cc") String mailCc, @Field("content") String content);

    /**
     * ids is one string sent as a single id field, not as a repeated array.
     */
    @FormUrlEncoded
    @POST("plastic/getCompareCode")
    Observable<ApiStatusDataResp<CompareCodeData>> getCompareCode(@Field("id") String ids);

    /**
     * This takes ids directly, while compareV2 below takes a code instead.
     */
    @GET("plastic/compare")
    Observable<ResponseBody> plastic_compare(@Query("id") String ids);

    @GET("plastic/compareV2")
    Observable<ResponseBody> plastic_compareV2(@Query("code") String code);

    /**
     * Both id and lang go in the query, and a null lang is left out.
     */
    @GET("plastic/download")
    Observable<ResponseBody> plastic_download(@Query("id") String id, @Query("lang") String language);

    /**
     * This is the Call form, so a caller can run it blocking with execute() and read the file from
     * the ResponseBody.
     */
    @GET("plastic/downloadCompare")
    Call<ResponseBody> downloadCompare(@Query("id") String id, @Query("lang") String language);

    @GET("vendor/getPlasticHotCond")
    Observable<ApiStatusDataResp<PlasticHotCondData>> getPlasticHotCond();

    @GET("vendor/getPlasticHotSearch")
    Observable<ApiDataResp<String>> getPlasticHotSearch();

    @GET("vendor/getMfrsList")
    Observable<ApiDataResp<ApiMfrsData>> getMfrsList(@Query("lang") String lang);

    @GET("vendor/getIndustry")
    Observable<ApiDataResp<IndustryData>> getIndustry();

    /**
     * species and client_type are both query strings, and null ones are omitted.
     */
    @GET("plastic/advanceSearchCond")
    Observable<ApiDataResp<PreciseSearchData<RowListData>>> getPreciseSearchData(@Query("species") String species,
                                                                                 @Query("client_type") String clientType);

    /**
     * The map carries key, species or material_id and the paging fields; each array goes as
     * repeated name[] fields.
     */
    @FormUrlEncoded
    @POST("plastic/advanceSearch")
    Observable<ApiStatusDataResp<ApiPageData<ApiPlasticData>>> advanceSearchV2(@FieldMap Map<String, String> map,
                                                                               @Field("base_key[]") String[] baseKey,
                                                                               @Field("base_value[]") String[] baseValue,
                                                                               @Field("range_key[]") String[] rangeKey,
                                                                               @Field("range_value[]") String[] rangeValue,
                                                                               @Field("range_key_blur[]") String[] rangeKeyBlur,
                                                                               @Field("range_value_blur[]") String[] rangeValueBlur,
                                                                               @Field("thick_key[]") String[] thickKey,
                                                                               @Field("thick_value[]") String[] thickValue,
                                                                               @Field("ul94_key[]") String[] ul94Key,
                                                                               @Field("ul94_value[]") String[] ul94Value,
                                                                               @Field("color[]") String[] color,
                                                                               @Field("use[]") String[] use,
                                                                               @Field("feature[]") String[] feature);

    //    ############ 收藏 ############

    @FormUrlEncoded
    @POST("member/favAdd?v=2")
    Observable<ApiFavResp> postFavAdd(@Field("type") int type, @Field("id") String id);

    /**
     * Each list element becomes its own ids[] field (percent-encoded in the body), for example [3,
     * 7] gives ids[]=3 and ids[]=7. An empty or null list sends no ids field, and null elements
     * are skipped.
     */
    @FormUrlEncoded
    @POST("member/favDelete?v=2")
    Observable<ApiFavResp> postFavDel(@Field("ids[]") List<Integer> ids);

    /**
     * type is a string, but page and size are ints, so both are always sent.
     */
    @GET("member/favList?v=2")
    Observable<ResponseBody> getFavList(@Query("type") String type, @Query("page") int page, @Query("size") int size);

    //    ############ 塑格计算器 ############

    @GET("plastic/sgCalculator")
    Observable<ApiStoreDataResp<SgPageData>> getSgCaculator();

    /**
     * stuff[] and ratio[] repeat in array order, each float written in its Java string form. For
     * example {0.5f, 1.0f} gives ratio[]=0.5 and ratio[]=1.0. The map supplies the remaining
     * fields, and a null value in it throws.
     */
    @FormUrlEncoded
    @POST("plastic/sgCalculator")
    Observable<ResponseBody> doSgCaculate(@Field("stuff[]") String[] stuff, @Field("ratio[]") float[] ratios,
                                          @FieldMap Map<String, String> map);

    @GET("member/sgHistory")
    Observable<ApiDataResp<ApiSgHistory>> getSgHistory();

    /**
     * id is an int and always sent; price is text and is dropped if null.
     */
    @FormUrlEncoded
    @POST("member/sgPriceCu")
    Observable<ApiDataResp> setSgPrice(@Field("id") int id, @Field("price") String price);

    @GET("member/sgCustom")
    Observable<ApiDataResp<CustomSgData>> getSgCustomData();

    /**
     * The map's values are posted as form fields through toString(), so a null value throws
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("member/sgCustom")
    Observable<ApiPostResp> postSgCustomData(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("member/sgCustomDelete")
    Observable<ApiPostResp> delSgCustomData(@Field("id") int id);

    //    ############ 消息 / 资讯 ############

    @GET("member/message")
    Observable<ApiPageResp<SysMessageData>> getMessageList(@QueryMap Map<String, Object> map);

    /**
     * This shares member/message with getMessageList and clearUnreadMessage. The act query, plus
     * id here, selects the operation, and each method declares its own reply type.
     */
    @GET("member/message")
    Observable<SysMessageDetail> getMessageDetail(@Query("act") String act, @Query("id") int id);

    /**
     * Only act is sent, appended to member/message as a query.
     */
    @GET("member/message")
    Observable<ApiPostResp> clearUnreadMessage(@Query("act") String act);

    @GET("news/getCategory?m=1")
    Observable<ResponseBody> getNewsCategory();

    @GET("news?m=1")
    Observable<ApiPageResp<NewsListBean>> getNewsList(@QueryMap Map<String, Object> params);

    @GET("news/detail?m=1")
    Observable<ApiNewsDetailData> getNewsDetail(@Query("id") int id);

    /**
     * This overload adds key before id in the query, for example news/detail?m=1&key=k&id=5.
     */
    @GET("news/detail?m=1")
    Observable<ApiNewsDetailData> getNewsDetail(@Query("key") String key, @Query("id") int id);

    @FormUrlEncoded
    @POST("news/like")
    Observable<ApiPostResp> postNewsLike(@Field("id") int id);

    @GET("news/market")
    Observable<ResponseBody> getNewsMarket();

    @FormUrlEncoded
    @POST("member/subscribeMarket")
    Observable<ApiPostResp> postSubscribeMarket(@Field("type") int type, @Field("market_id") int marketId);

    //    ############ 推荐位 / 日志 ############

    @FormUrlEncoded
    @POST("vendor/getHighlight?m=1")
    Observable<ResponseBody> getHighlight(@Field("type_id") String typeId, @Field("pos[]") String[] hashIds);

    /**
     * countHighlightV2 identifies the entry by type and hash, while countHighlight below uses
     * uuid.
     */
    @FormUrlEncoded
    @POST("vendor/countHighlightV2")
    Observable<ApiPostResp> postHighlightV2(@Field("type") String type, @Field("hash") String hash);

    @FormUrlEncoded
    @POST("vendor/countHighlight")
    Observable<ApiPostResp> postCountHighlight(@Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("vendor/logShare")
    Observable<ApiPostResp> postLogShare(@Field("from") String from, @Field("to") String to);

    @FormUrlEncoded
    @POST("vendor/log")
    Observable<ApiPostResp> postVendorLog(@Field("event") String event, @Field("pos") String pos, @Field("id") String id);

    @FormUrlEncoded
    @POST("vendor/logShowPhone")
    Observable<ApiPostResp> logShowPhone(@Field("id") int id);

    /**
     * This overload posts seller_id and product_id instead of id, to the same path.
     */
    @FormUrlEncoded
    @POST("vendor/logShowPhone")
    Observable<ApiPostResp> logShowPhone(@Field("seller_id") int sellerId, @Field("product_id") int productId);

    @FormUrlEncoded
    @POST("vendor/logAppDownload")
    Observable<ApiPostResp> logAppDownload(@Field("sender") String sender, @Field("title") String title);

    //    ############ 其他 ############

    @GET("vendor/getAllCitys")
    Observable<List<String>> getAllCitys();

    /**
     * The fixed act in the query selects company names here and addresses below, and the two
     * declare different reply wrappers.
     */
    @FormUrlEncoded
    @POST("vendor/autocompleteAddress?act=company")
    Observable<ApiDataResp<String>> autocompleteCompanyName(@Field("key") String key);

    @FormUrlEncoded
    @POST("vendor/autocompleteAddress?act=address")
    Observable<ApiStatusDataResp<String>> autocompleteCompanyAddress(@Field("key") String key);

    @GET("vendor/getAppVersion")
    Observable<ApiDefaultDataResp<UpgradeVersionData>> getAppVersion(@Query("type") String type);

    @GET("vendor/getYqszBindQr")
    Observable<ApiStatusDataResp<WXQRCodeData>> getWXQRCodeUrl();

    @GET("vendor/getShareTitle")
    Observable<ApiStatusDataResp<ShareUrlData>> getShareTitle();

    /**
     * The trailing slash is part of the path.
     */
    @GET("core/publicItem/getItem/")
    Observable<ApiCorePostResp<PublicShareItemData>> getShareItem(@Query("appKey") String appKey);

    @GET("store/productDetail")
    Observable<ApiStoreDataResp<ApiStoreDetailPageData>> getStoreProductsDetailById(@Query("id") int id);

    /**
     * Map entries become query parameters, and the body comes back unconverted for the caller to
     * parse.
     */
    @GET("question/list")
    Observable<ResponseBody> getQuestionList(@QueryMap Map<String, String> map);

    /**
     * The map is posted as form fields, and a null value throws IllegalArgumentException before
     * sending.
     */
    @FormUrlEncoded
    @POST("member/addContact")
    Observable<AddContastListBean> addContast(@FieldMap Map<String, String> map);
}
