/*
 * Shows the signed-in user's profile and lets the user replace the avatar. Each onResume calls
 * setData, which reloads a copy of the login user from RealmDb and fills the rows, hiding rows
 * whose value is empty. A new image arrives in onActivityResult, either from ShowBigImage2Activity
 * (request 999) or from PictureSelector (request 188). Its local path goes to uploadLogoToQinniu,
 * which gets or reuses an upload token; uploadQiniuImg then sends the file, and setPersonalLogo
 * stores the returned key on the server and locally before redrawing. The token and its fetch time
 * are kept in fields and shared across uploads.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.Company;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.model.response.PersonalInfoResp;
import com.zalvano.suzaoimforandroid.ui.activity.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.util.FileUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends BaseActivity{
    /**
     * Views bound by ButterKnife in onCreate; they are null before bind runs and are read by
     * setData and initListener.
     */
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.tv_fax)
    TextView tvFax;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.iv_store_back)
    ImageView ivStoreBack;
    @BindView(R.id.tv_store_title)
    TextView tvStoreTitle;
    @BindView(R.id.btn_product_post)
    TextView btnProductPost;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_tel)
    RelativeLayout rlTel;
    @BindView(R.id.rl_mail)
    RelativeLayout rlMail;
    @BindView(R.id.rl_fax)
    RelativeLayout rlFax;
    @BindView(R.id.btn_camera)
    TextView btnCamera;
    @BindView(R.id.btn_album)
    TextView btnAlbum;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.ll_upload_selector)
    LinearLayout llUploadSelector;
    @BindView(R.id.llMyInfo)
    LinearLayout llMyInfo;
    @BindView(R.id.rl_qrcode)
    RelativeLayout rlQrcode;
    @BindView(R.id.rl_job)
    RelativeLayout rlJob;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.rl_industry)
    RelativeLayout rlIndustry;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.rl_supply)
    RelativeLayout rlSupply;
    @BindView(R.id.tv_supply)
    TextView tvSupply;
    /**
     * Time in milliseconds when mQiniuToken was fetched; 0 until the first fetch, and compared
     * against the five-minute reuse window in uploadLogoToQinniu.
     */
    private long mQiniuTokenTime = 0;
    /**
     * Null until the first successful token request; after that it is reused for later uploads
     * while still inside the window.
     */
    public String mQiniuToken; // 七牛的上传凭证
    /**
     * Local copy of the login user; replaced on each setData call and updated in setPersonalLogo
     * before being saved back.
     */
    LoginUserInfoBean userInfoBean;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the content view; every later method that touches a view
        // relies on this having run.
        ButterKnife.bind(this);
    }

    @Override
    public void init() {
        super.init();
        // If checkLogin fails, the screen finishes and returns early, leaving userInfoBean unset.
        if (!checkLogin()) {
            finish();
            return;
        }
        userInfoBean = RealmDb.getInstance().getCopyLoginUser();
    }

    @Override
    public void initView() {
        super.initView();
        appBar.setVisibility(View.GONE);
        tvStoreTitle.setText("我的资料");
        btnProductPost.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so changes saved while another screen was in
        // front show up when the user comes back.
        setData();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the screen calls ApiRetrofit directly.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_user_info;
    }

    /**
     * Redraws every field from a fresh copy of the login user. A row whose value is null or empty
     * is hidden; the company logo, name and address are only touched when the user has a company.
     */
    public void setData() {
        userInfoBean = RealmDb.getInstance().getCopyLoginUser();
        if(null != userInfoBean.getCompany()){
            Glide.with(this)
                    .load(UIUtils.getLogoToThumbnailUrl(userInfoBean.getCompany().getLogo()))
                    .apply(UIUtils.getGlideHeadOptionCenterCrop()).into(ivHeader);
        }
        tvName.setText(userInfoBean.getDisplayUserName().trim());
        if (null != userInfoBean.getCompany()) {
            tvCompany.setText((userInfoBean.getCompany().getCompanyname()));
            if (StringUtils.isNullOrEmpty(userInfoBean.getCompany().getCompany_full_address())) {
                rlAddress.setVisibility(View.GONE);
            } else {
                rlAddress.setVisibility(View.VISIBLE);
                tvCompanyAddress.setText(userInfoBean.getCompany().getCompany_full_address());
            }
        }

        // The saved upgrade_status decides the button label: the string "1" picks one label, and
        // any other value, or null, picks the other.
        if("1".equals(SharedPreferencesUtils.getString("upgrade_status"))){
            btnProductPost.setText("修改");
        }else {
            btnProductPost.setText("完善");
        }

        // Clears all four compound drawables so the button shows only its text.
        btnProductPost.setCompoundDrawables(null, null, null, null);

        // The phone row is hidden when empty; otherwise the trimmed number is formatted by
        // UIUtils.formatPhoneNumber.
        if (StringUtils.isNullOrEmpty(userInfoBean.getCellphone())) {
            rlPhone.setVisibility(View.GONE);
        } else {
            tvPhone.setText(UIUtils.formatPhoneNumber(userInfoBean.getCellphone().trim()));
        }

        if (StringUtils.isNullOrEmpty(UIUtils.covertJsonToTelorFax(userInfoBean.getTel().trim(),"tel"))) {
            rlTel.setVisibility(View.GONE);
        } else {
            tvTel.setText(UIUtils.covertJsonToTelorFax(userInfoBean.getTel().trim(),"tel"));
        }
        rlTel.setVisibility(View.GONE);

        // Unlike the phone row, the mail row is set visible again when an email exists, so a
        // previously hidden row reappears on a later setData.
        if (StringUtils.isNullOrEmpty(userInfoBean.getEmail())) {
            rlMail.setVisibility(View.GONE);
        } else {
            rlMail.setVisibility(View.VISIBLE);
            tvMail.setText(userInfoBean.getEmail().trim());
        }

        if (StringUtils.isNullOrEmpty(UIUtils.covertJsonToTelorFax(userInfoBean.getFax().trim(),"fax"))) {
            rlFax.setVisibility(View.GONE);
        } else {
            tvFax.setText(UIUtils.covertJsonToTelorFax(userInfoBean.getFax().trim(),"fax"));
        }
        rlFax.setVisibility(View.GONE);

        rlJob.setVisibility(View.GONE);
        // Industry and supply rows follow the same rule: hidden with their text cleared when the
        // value is null or empty, and shown with the value otherwise.
        rlIndustry.setVisibility(StringUtils.isNullOrEmpty(userInfoBean.getIndustry()) ? View.GONE : View.VISIBLE);
        tvIndustry.setText(StringUtils.isNullOrEmpty(userInfoBean.getIndustry()) ? "" : userInfoBean.getIndustry());
        rlSupply.setVisibility(StringUtils.isNullOrEmpty(userInfoBean.getSupply()) ? View.GONE : View.VISIBLE);
        tvSupply.setText(StringUtils.isNullOrEmpty(userInfoBean.getSupply()) ? "" : userInfoBean.getSupply());

    }

    @Override
    public void initListener() {
        super.initListener();

        rlQrcode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
            }
        });

        ivStoreBack.setOnClickListener(view -> {
                    finish();
                }
        );
        // Both the header button and the whole info block open UpgradeUserInfoActivity for
        // editing.
        btnProductPost.setOnClickListener(view -> {
            jumpToActivity(UpgradeUserInfoActivity.class);
        });

        llMyInfo.setOnClickListener(view -> {
            jumpToActivity(UpgradeUserInfoActivity.class);
        });

        // Opens the avatar viewer with request code 999; a RESULT_OK reply carrying ImagePath is
        // uploaded in onActivityResult.
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(MyProfileActivity.this, ShowBigImage2Activity.class);
                it.putExtra("Title", "我的头像");
                it.putExtra("PhotoType", 1);
                // ImagePath is the empty string when there is no company or the logo is empty,
                // never null.
                it.putExtra("ImagePath", userInfoBean.getCompany() == null || TextUtils.isEmpty(userInfoBean.getCompany().getLogo()) ? "" : userInfoBean.getCompany().getLogo());
                startActivityForResult(it, 999);
            }
        });

        // Cancel, camera and album each hide the llUploadSelector panel first.
        btnCancle.setOnClickListener(view -> {
            llUploadSelector.setVisibility(View.GONE);
        });

        // Camera capture with a forced square crop (aspect 1:1, crop size screen width by screen
        // width), one image only, compressed; the result comes back under request code 188.
        btnCamera.setOnClickListener(view -> {
            llUploadSelector.setVisibility(View.GONE);
            PictureSelector
                    .create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(PictureMimeType.PNG)
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .enableCrop(true)
                    .compress(true)
                    .withAspectRatio(1, 1)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .cropCompressQuality(100)
                    .minimumCompressSize(500)
                    .synOrAsy(true)
                    .cropWH(ToolUtils.getScreenWidth(this),ToolUtils.getScreenWidth(this))
                    .forResult(188);
        });
        // Same options as the camera button, but picks from the gallery; both results share
        // request code 188, so onActivityResult treats them alike.
        btnAlbum.setOnClickListener(view -> {
            llUploadSelector.setVisibility(View.GONE);
            PictureSelector
                    .create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(PictureMimeType.PNG)
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .enableCrop(true)
                    .compress(true)
                    .withAspectRatio(1, 1)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .cropCompressQuality(100)
                    .minimumCompressSize(500)
                    .synOrAsy(true)
                    .cropWH(ToolUtils.getScreenWidth(this),ToolUtils.getScreenWidth(this))
                    .forResult(188);
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String ImagePath;
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {

            // Request 999: the avatar viewer returns a path under ImagePath. It is uploaded only
            // when the network is available; otherwise a toast is shown.
            if (requestCode == 999) {
                ImagePath = data.getStringExtra("ImagePath");
                if (NetUtils.isNetworkAvailable(MyProfileActivity.this)) {
                    uploadLogoToQinniu(ImagePath);
                } else {
                    UIUtils.showToast("网络异常，请检查网络连接");
                }
            } else {
                if (requestCode == 188) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    //图片选择结果回调
                    String cutPath;
                    // Single selection mode, so only the first item is read.
                    LocalMedia media = selectList.get(0);
                    // Checked in this order: cropped, then compressed, then original; an image
                    // that is both cropped and compressed uses the cropped path.
                    if (media.isCut()) {// 裁剪过
                        cutPath=selectList.get(0).getCutPath();
                    }
                    else if (media.isCompressed()) {// 压缩过
                        cutPath=selectList.get(0).getCompressPath();
                    }
                    else {// 原图
                        cutPath=selectList.get(0).getPath();
                    }

                    // Shows the chosen image at once, before the upload finishes; setData reloads
                    // the stored logo after a successful update.
                    Glide.with(this).load(cutPath)
                            .apply(UIUtils.getGlideHeadOptionCenterCrop()).into(ivHeader);
                    if (NetUtils.isNetworkAvailable(this)) {
                        uploadLogoToQinniu(cutPath);
                    } else {
                        UIUtils.showToast("网络异常，请检查网络连接");
                    }
                }
            }
        }
    }

    /**
     * Shows the waiting dialog, then either uploads right away with the cached token or fetches a
     * new one first. The dialog is hidden by the failure branches below and by the reply handled
     * in setPersonalLogo.
     */
    private void uploadLogoToQinniu(String cutPath) {
        showWaitingDialog();
        long nowTime = DateUtils.getNowDate().getTime();
        // 凭证五分钟内有效，直接复用
        if (mQiniuToken != null && (nowTime - mQiniuTokenTime < (1000 * 60 * 5))) {
            uploadQiniuImg(mQiniuToken, cutPath);
        } else {
            ApiRetrofit.getInstance()
                    .getQiniuToken("logo")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(apiQiniuTokenResp -> {
                        // Status 1 means success. The new token and its time are stored before
                        // uploading, so the next upload within the window skips this request.
                        if (apiQiniuTokenResp.getStatus() == 1) {
                            LogUtils.d("sendImgMsg", apiQiniuTokenResp.getUptoken());
                            mQiniuToken = apiQiniuTokenResp.getUptoken();
                            mQiniuTokenTime = DateUtils.getNowDate().getTime();
                            uploadQiniuImg(mQiniuToken,cutPath);
                        } else {
                            // Shows the first server error, or a generic message when the errors
                            // array is empty.
                            UIUtils.showToast(apiQiniuTokenResp.getErrors().length > 0 ? apiQiniuTokenResp.getErrors()[0] : "未知错误");
                            hideWaitingDialog();
                        }
                    }, throwable -> onApiErr(throwable));
        }
    }

    /**
     * Uploads the file at path with the given token; the object key is the string
     * FileUtils.getFileMD5ToString returns for that file.
     */
    private void uploadQiniuImg(String qiniuToken,String path) {
        // 文件名
        String keyZip = FileUtils.getFileMD5ToString(path);
        UploadManager uploadManager;
        uploadManager = new UploadManager();
        // The completion handler receives the upload result; the final null means no extra upload
        // options are passed.
        uploadManager.put(path, keyZip, qiniuToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                        // On success, the key read from the response body, not the local keyZip,
                        // is sent to the server as the new logo.
                        if (rinfo.isOK()) {
                            try {
                                setPersonalLogo(response.getString("key"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            hideWaitingDialog();
                            UIUtils.showToast("上传失败:" + rinfo.error);
                        }
                    }
                }, null);
    }
    /**
     * Saves the uploaded key as company_logo via setPersonalInfo("m_logo"), then mirrors it
     * locally.
     */
    private void setPersonalLogo(String logoUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("company_logo", logoUrl);
        ApiRetrofit.getInstance().setPersonalInfo("m_logo", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiPostResp -> {
                    // The dialog is hidden before the status is checked, so it closes whether the
                    // update succeeded or not.
                    hideWaitingDialog();
                    if (apiPostResp.getStatus() == 1) {
                        // The logo is written into the local company only when one exists; the
                        // preference entry, refresh event and redraw below run either way.
                        Company companyInfo = userInfoBean.getCompany();
                        if (companyInfo != null) {
                            companyInfo.setLogo(logoUrl);
                            userInfoBean.setCompany(companyInfo);
                            RealmDb.getInstance().saveOrUpdate(userInfoBean);
                        }
                        // 修改成功，修改本地数据
                        SharedPreferencesUtils.save("login_user_avatar", logoUrl);
                        // RefreshEvent tells any EventBus subscribers that the user data changed.
                        EventBus.getDefault().post(new RefreshEvent());
                        setData();
                        UIUtils.showToast(apiPostResp.getMessage() != null ? apiPostResp.getMessage().trim() : "上传成功", 1);
                    } else {
                        UIUtils.showToast(apiPostResp.getErrors().length > 0 ? apiPostResp.getErrors()[0] : "未知错误");
                    }
                }, throwable -> onApiErr(throwable));
    }

    /**
     * Fetches the personal info, converts it to a LoginUserInfoBean, saves it and redraws; errors
     * go to onApiExceptionError rather than onApiErr.
     */
    public void getPersonalInfo() {
        ApiRetrofit.getInstance().getPersonalInfo("apply")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(personalInfoResp -> {
                            LoginUserInfoBean loginUserInfoBean = PersonalInfoResp.convertLoginUserInfoBean(personalInfoResp);
                            RealmDb.getInstance().saveOrUpdate(loginUserInfoBean);
                            setData();
                        },
                        throwable -> onApiExceptionError(throwable));
    }

    /**
     * Shared error path for the token and profile requests: closes the waiting dialog, then shows
     * and logs the throwable's message.
     */
    private void onApiErr(Throwable throwable) {
        hideWaitingDialog();
        UIUtils.showToast(throwable.getMessage());
        LogUtils.e(throwable.getMessage());
    }

}
