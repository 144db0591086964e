/*
 * Loads the user's profile for editing and saves edits back to the server. getPersonalInfo fetches
 * the record, caches it in Realm and hands it to the activity. postPersonlInfo copies the edited
 * fields into a form map, then either uploads a new business licence image first or posts at once.
 * upLoadImage writes the returned URL into both the map and the stored PersonalInfoResp before
 * calling postPersonalInfo. All callbacks run on the main thread.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.response.PersonalInfoResp;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.ui.activity.SetMyUserInfoActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.ISetMyUserInfoView;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 功能:设置我的个人资料
 */
public class SetMyUserInfoPresenter extends BasePresenter<ISetMyUserInfoView> {

    private PersonalInfoResp personalInfo;//更新信息,存着待处理的图片url
    SetMyUserInfoActivity activity;
    /**
     * Form fields for the save request. postPersonlInfo rebuilds it on every call, and it must
     * exist before upLoadImage or postPersonalInfo run, because both write to it or send it.
     */
    private Map<String, String> postMap;

    public SetMyUserInfoPresenter(BaseActivity context) {
        super(context);
        // The cast ties this presenter to SetMyUserInfoActivity; passing any other BaseActivity
        // makes construction fail with a ClassCastException.
        activity = (SetMyUserInfoActivity) context;
    }

    /**
     * Fetches the profile with the "apply" argument. On success the response is cached as a
     * LoginUserInfoBean and shown. On any failure the screen is closed after the message.
     */
    public void getPersonalInfo() {
        ApiRetrofit.getInstance().getPersonalInfo("apply")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getApisAnswerDetailRespApiPostResp -> {
                    mContext.hideWaitingDialog();
                    LoginUserInfoBean loginUserInfoBean=PersonalInfoResp.convertLoginUserInfoBean(getApisAnswerDetailRespApiPostResp);
                    RealmDb.getInstance().saveOrUpdate(loginUserInfoBean);
                    activity.setPersonalInfo(getApisAnswerDetailRespApiPostResp);
                }, throwable -> {
                    mContext.hideWaitingDialog();
                    // A missing connection gets its own toast; every other error goes to the
                    // shared handler.
                    if (!NetUtils.isNetworkAvailable(mContext)) {
                        UIUtils.showToast("网络异常，请检查网络");
                    } else {
                        onApiExceptionError(throwable);
                    }
                    mContext.finish();
                });
    }

    /**
     * Entry point for saving; the keys are the form field names sent to the server. When the
     * licence flag is set, the local file named by getBusiness_licence is uploaded first and the
     * post happens in that callback. Otherwise the existing licence value, or an empty string, is
     * posted directly.
     */
    public void postPersonlInfo(PersonalInfoResp personalInfo) {
        this.personalInfo=personalInfo;
        postMap=new HashMap<>();
        postMap.put("surname", personalInfo.getSurname());
        postMap.put("fame", personalInfo.getFame());
        // String concatenation turns non-string fields such as gender and the region codes into
        // text for the map.
        postMap.put("gender", personalInfo.getGender()+"");
        postMap.put("company", personalInfo.getCompany());
        postMap.put("company_country",personalInfo.getCompany_country()+"");
        postMap.put("company_state", personalInfo.getCompany_state()+"");
        postMap.put("company_city",  personalInfo.getCompany_city()+"");
        postMap.put("company_region", personalInfo.getCompany_region()+"");
        postMap.put("company_town",   personalInfo.getCompany_town()+"");
        postMap.put("company_address", personalInfo.getCompany_address());
        postMap.put("company_full_address", personalInfo.getCompany_full_address());
        // From here on, null values become empty strings; the fields above are put in as the
        // getters return them.
        postMap.put("job", personalInfo.getJob()==null?"":personalInfo.getJob());
        postMap.put("tel_0",personalInfo.getTel_0()==null?"":personalInfo.getTel_0() );
        postMap.put("tel_1",personalInfo.getTel_1()==null?"":personalInfo.getTel_1() );
        postMap.put("tel_2",personalInfo.getTel_2()==null?"":personalInfo.getTel_2() );
        postMap.put("tel_3",personalInfo.getTel_3()==null?"":personalInfo.getTel_3() );
        postMap.put("fax_0", personalInfo.getFax_0()==null?"":personalInfo.getFax_0());
        postMap.put("fax_1", personalInfo.getFax_1()==null?"":personalInfo.getFax_1());
        postMap.put("fax_2", personalInfo.getFax_2()==null?"":personalInfo.getFax_2());
        postMap.put("fax_3", personalInfo.getFax_3()==null?"":personalInfo.getFax_3());
        postMap.put("industry", personalInfo.getIndustry()==null?"":personalInfo.getIndustry());
        // True means the licence field holds a local image path that must be uploaded before the
        // save request is sent.
        if (personalInfo.isBusiness_licence_type()){
            postMap.put("company_logo",personalInfo.getCompany_logo()!=null?personalInfo.getCompany_logo():"");
            //营业执照的处理
            upLoadImage("normal",personalInfo.getBusiness_licence());
        }else {
            postMap.put("company_logo", personalInfo.getCompany_logo()!=null?personalInfo.getCompany_logo():"");
            //营业执照为非新图片处理
            postMap.put("business_licence",!TextUtils.isEmpty(personalInfo.getBusiness_licence())?personalInfo.getBusiness_licence():"");
            postPersonalInfo();
        }
    }




    /**
     * Uploads one JPEG file from path under the form name files[], with path also sent as the file
     * name. status decides what the returned URL fills. "logo" sets company_logo and then still
     * handles the licence; any other value sets business_licence and posts. Requires postMap and
     * personalInfo to have been set by postPersonlInfo.
     */
    public void upLoadImage(final String status,String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", path, requestFile);
        ApiRetrofit.getInstance().uploadImage("image",status,body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiUploadImageResp -> {
                    // Only the first entry of the response's file list is read, matching the
                    // single part that was sent; a null URL counts as a failed upload.
                    if (apiUploadImageResp.getFiles().get(0).getUrl()!=null){
                        if ("logo".equals(status)){
                            postMap.put("company_logo",apiUploadImageResp.getFiles().get(0).getUrl());
                            //这一废话操作是因为数据库保存
                            personalInfo.setCompany_logo(apiUploadImageResp.getFiles().get(0).getUrl());
                            personalInfo.setCompany_logo_type(false);
                            if (personalInfo.isBusiness_licence_type()){
                                upLoadImage("normal",personalInfo.getBusiness_licence());
                            }else {
                                postMap.put("business_licence",personalInfo.getBusiness_licence());
                                postPersonalInfo();
                            }
                        }else {
                            postMap.put("business_licence",apiUploadImageResp.getFiles().get(0).getUrl());
                            //这一废话操作是因为数据库保存
                            personalInfo.setBusiness_licence(apiUploadImageResp.getFiles().get(0).getUrl());
                            personalInfo.setBusiness_licence_type(false);
                            postPersonalInfo();
                        }
                    }else {
                        mContext.hideWaitingDialog();
                        // On failure the waiting dialog closes, the server's error text for the
                        // first file is shown, and nothing is posted.
                        UIUtils.showToast(apiUploadImageResp.getFiles().get(0).getError().trim());
                    }
                },this::onApiErr);
    }


    /**
     * Sends postMap as it stands, so callers must have filled it, including any uploaded image
     * URLs.
     */
    public void postPersonalInfo(){
        ApiRetrofit.getInstance().setPersonalInfo("apply",postMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getApisAnswerDetailRespApiPostResp -> {
                    mContext.hideWaitingDialog();
                    // Status 1 counts as success. Any other value shows the first server error, or
                    // a fallback text when the error array is empty, and the screen stays open.
                    if (getApisAnswerDetailRespApiPostResp.getStatus()==1){
                        // The submitted personalInfo is saved rather than the server reply, so the
                        // cache holds the sent values, including any uploaded URLs.
                        LoginUserInfoBean loginUserInfoBean=PersonalInfoResp.convertLoginUserInfoBean(personalInfo);
                        RealmDb.getInstance().saveOrUpdate(loginUserInfoBean);
                        UIUtils.showToast(getApisAnswerDetailRespApiPostResp.getMessage()!=null?getApisAnswerDetailRespApiPostResp.getMessage().trim():"保存成功",1);
                        SharedPreferencesUtils.saveString("upgrade_status","1");
                        // When this screen is shown as part of registration, the stack is unwound
                        // to the main screen, and MainActivity is started with clear-top only if
                        // no instance is alive. Otherwise only this screen closes.
                        if (getView().isRegSuccessfulActivity()){
                            mContext.finishActivityToMain(0);
                            if (!BaseApp.activityClassIsLive(MainActivity.class)){
                                mContext.jumpToActivityAndClearTop(MainActivity.class);
                            }
                        }else {
                            mContext.finish();
                        }

                    }else {
                        UIUtils.showToast(getApisAnswerDetailRespApiPostResp.getErrors().length>0? getApisAnswerDetailRespApiPostResp.getErrors()[0]:"未知错误");
                    }
                },this::onApiErr);
    }


    /**
     * Shared error path for the upload and save requests: it hides the waiting dialog, then defers
     * to the base error handler.
     */
    public void onApiErr(Throwable throwable) {
        mContext.hideWaitingDialog();
        onApiExceptionError(throwable);
    }
}
