/*
 * Declares Retrofit endpoints that each return an RxJava Observable. Most hand back the raw
 * ResponseBody for the caller to parse, while the VIP orders, the Qiniu token and the V2
 * highlights are converted to typed replies. Query values fixed in a path string go out with every
 * call, and the @Query arguments are appended after them.
 */
package com.zalvano.suzaoimforandroid.mvp.model.api.service;

import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiQiniuTokenResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdV2Model;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPOrderListRespData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The requests that CommonService and the older tree's MyApi both make, with the same path,
 * parameters and return type. Both extend this interface; Retrofit reads the inherited methods
 * as it reads their own.
 */
public interface SharedService {

    /**
     * Each hash id goes out as one repeated "pos[]" form field, in array order.
     */
    @FormUrlEncoded
    @POST("vendor/getHighlight?m=1")
    Observable<ResponseBody> getHighlight(@Field("pos[]") String[] hashIds);

    /**
     * 获取验证码
     */
    @GET("vendor/captcha")
    Observable<ResponseBody> getImageCaptcha(@Query("w") int widthPx, @Query("h") int heightPx);

    /**
     * 校验账户名是否可注册
     * 官网 : w=0
     *
     * @param email 验证邮箱
     */
    @FormUrlEncoded
    @POST("reg/checkEmail?w=0")
    Observable<ResponseBody> checkRegEmail(@Field("email") String email);

    /**
     * 校验手机号是否可以注册
     *
     * @param cellphone 手机号
     */
    @FormUrlEncoded
    @POST("reg/checkCellphone")
    Observable<ResponseBody> checkRegMobile(@Field("cellphone") String cellphone);

    /**
     * Page and size are sent as query values, and the converter builds a VIPOrderListRespData from
     * the reply.
     */
    @GET("member/order")
    Observable<VIPOrderListRespData> getVIPOrderList(@Query("page") int page, @Query("size") int size);

    @GET("vendor/getSpeciesList?v=3")
    Observable<ResponseBody> getSpeciesList();

    /**
     * Both ints follow the fixed m=1, so id 5 and format 1 request
     * vendor/getLoc?m=1&id=5&format=1.
     */
    @GET("vendor/getLoc?m=1")
    Observable<ResponseBody> getLoc(@Query("id") int id, @Query("format") int format);

    @GET("vendor/checkInternal?app=1")
    Observable<ResponseBody> checkInternal();

    /**
     * @param id pId
     */
    @GET("plastic/detail?nd=1&v=2&lite=1")
    Observable<ResponseBody> getPlasticDetail(@Query("id") String id);

    /**
     * 获取七牛云token
     */
    @FormUrlEncoded
    @POST("vendor/getQiniuToken")
    Observable<ApiQiniuTokenResp> getQiniuToken(@Field("bucket") String type);

    /**
     * Uses the same path as getHighlightV2ByNum but sends no num value.
     */
    @GET("vendor/getHighlightV2")
    Observable<List<AdV2Model>> getHighlightV2(@Query("id") int id);

    /**
     * Adds num, so id 3 and num 4 request vendor/getHighlightV2?id=3&num=4.
     */
    @GET("vendor/getHighlightV2")
    Observable<List<AdV2Model>> getHighlightV2ByNum(@Query("id") int id, @Query("num") int num);

    /**
     * Every element of the three arrays becomes its own repeated field, in array order. Each map
     * entry is added as a further form field.
     */
    @FormUrlEncoded
    @POST("plastic/sgCalculator")
    Observable<ResponseBody> doNewSgCaculate(@Field("stuff[]") String[] stuff,
                                             @Field("ratio[]") float[] ratios,
                                             @Field("price[]") float[] prices,
                                             @FieldMap Map<String, String> map
    );
}
