/*
 * Collects the first step of an enterprise registration: contact surname and "fame", gender,
 * company name and address, and a business licence image. All of it goes into postMap and is
 * handed to EnterprisePresenter. The licence image moves from PictureSelector through
 * onActivityResult to uploadOSS, which gets an STS token, puts the file into object storage and
 * passes the stored URL to getBusinessLicenseInfo. Its recognition result fills the company fields
 * through setBusinessLicenceImage. postMap is the shared state: the gender popup, the licence
 * handlers and onSubmit all write to it, and onSubmit reads "gender" and "businessLicence" from it
 * to validate. Sending needs the agreement checkbox ticked, and the reply with what 601 closes the
 * screen.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseRegInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.STSToken;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.EnterpriseSexPopupView;
import com.zalvano.suzaoimforandroid.widget.GlideEngine;
import com.zalvano.suzaoimforandroid.widget.NoUnderlineSpan;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.aliyun.ocr20191230.Client;
import com.aliyun.ocr20191230.models.RecognizeBusinessLicenseAdvanceRequest;
import com.aliyun.ocr20191230.models.RecognizeBusinessLicenseResponse;
import com.aliyun.tea.TeaException;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teautil.models.RuntimeOptions;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class EnterpriseRegOneActivity extends BaseActivity<EnterprisePresenter> implements IView {

    /**
     * Passed to forResult when picking the licence, and compared in uploadOSS to decide whether
     * the uploaded image goes on to licence recognition.
     */
    public static int ACTIVITY_REQUEST_CODE_LICENCE = 100;

    /**
     * Created on the first gender click and reused afterwards, so the popup keeps the width
     * measured on that first click.
     */
    EnterpriseSexPopupView sexPopupView;
    /**
     * Consent sheet, built once in showXYdialog and shown again on later calls.
     */
    BottomSheetDialog xyDialog;

    EditText et_surname,et_fame,et_companyname, et_companyFullAddress;
    TextView tv_gender,tv_submit;
    CheckBox checkBox;
    ImageView iv_business_licence,iv_business_licence_del;

    /**
     * Request body built up over the screen's lifetime. Only "businessLicence" is ever removed, so
     * values stored by an earlier draft or a failed validation stay in later submits.
     */
    private Map<String, Object> postMap = new HashMap<>();
    /**
     * Set to the activity in initData. Used as the context for dialogs, Glide, resources and the
     * agreement intents.
     */
    private Context mContext;
    /**
     * Built in initData from the app component's repository manager. Serves the STS token and
     * polymerization info requests.
     */
    AppRepository appRepository;

    NestedScrollView nestedScrollView;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Supplies the layout resource for this screen.
        return R.layout.activity_enterprise_reg_one;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // mContext and appRepository are assigned before the listeners are attached, because the
        // handlers and the upload path use both.
        setTitle("上传营业执照");
        mContext = this;
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());

        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append("我已经阅读并同意《用户及商业合作伙伴协议》");
        // Both ends come from the same literal, so the span covers exactly the bracketed title.
        // The prefix 我已经阅读并同意 is 8 characters and the title is 13, so start is 8 and end is 21,
        // the full length.
        int start = s.toString().indexOf("《用户及商业合作伙伴协议》");
        int end = start + "《用户及商业合作伙伴协议》".length();
        //设置点击区间
        s.setSpan(new ClickableSpan() {
                      @Override
                      public void onClick(@NonNull View widget) {
                          // Opens the agreement in WebActivity, passing the page address and title
                          // as extras, then reports the tap to the auto-track helper.
                          Intent intent = new Intent(mContext, WebActivity.class);
                          intent.putExtra("OPEN_URL", "https://www.agreement-site.example/page/entryAgreement?view=app");
                          intent.putExtra("OPEN_URL_TITLE", "用户及商业合作伙伴协议");
                          startActivity(intent);
                          SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                      }
                  }
                , start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置无下划线
        s.setSpan(new NoUnderlineSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置颜色
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        checkBox.setText(s);
        // Without a link movement method the ClickableSpan would never receive taps on the
        // checkbox text.
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
        setListener();
    }

    /**
     * Wires every interactive view. Called at the end of initData, after mContext exists, because
     * the handlers depend on it.
     */
    public void setListener(){

        // Only gaining focus reacts: the keyboard is requested and the form scrolls so the company
        // name field stays visible.
        et_companyname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onFocusEditView(et_companyname);
                }
            }
        });

        tv_gender.setOnClickListener(v ->{
            if (sexPopupView == null) {
                // The popup width comes from the clicked view, so the list lines up with
                // tv_gender.
                sexPopupView = new EnterpriseSexPopupView(this, v.getWidth(), new EnterpriseSexPopupView.OnEnterpriseSexListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 1 maps to 先生 and any other position to 女士. The raw int is
                        // stored as "gender", the key onSubmit checks.
                        tv_gender.setText(position==1?"先生":"女士");
                        postMap.put("gender",position);
                    }
                });
            }
            // A fresh XPopup builder anchors the reused popup just below tv_gender on each click,
            // without a dimmed background.
            new XPopup.Builder(EnterpriseRegOneActivity.this)
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                    .atView(tv_gender)
                    .asCustom(sexPopupView)
                    .show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_business_licence.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Once a licence is stored, tapping the image previews it instead of picking
                // another. The user must delete it first to replace it.
                if(postMap.containsKey("businessLicence")){
                    List<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    // The value may be a local path or the uploaded URL, depending on which
                    // setBusinessLicenceImage overload stored it.
                    localMedia.setPath(postMap.get("businessLicence").toString());
                    localMedia.setMimeType("image/jpeg");
                    selectList.add(localMedia);
                    PictureSelector.create(EnterpriseRegOneActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)//预览图片长按是否可以下载
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(0, selectList);
                    return;
                }

                // Stops when the inherited permission check returns false, so the picker only
                // opens once camera and storage access pass that check.
                if (!checkCameraAndSDCardPermission()){
                    return;
                }

                // Single-image picker with a camera option. The chosen file returns through
                // onActivityResult with ACTIVITY_REQUEST_CODE_LICENCE.
                PictureSelector.create(EnterpriseRegOneActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 图片
                        .loadImageEngine(GlideEngine.createGlideEngine())// 加载 Glide 图片引擎
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)// 单选
                        .previewImage(true) //是否可预览图片
                        .isCamera(true)  // 是否显示拍照按钮
                        .imageFormat(".png")  // 拍照保存图片格式后缀
                        .isZoomAnim(true) // 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f) // glide 加载图片大小 0~1之间
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(true)// 是否压缩
                        .withAspectRatio(1,1)//裁剪比例
                        .showCropFrame(true)// 是否显示裁剪矩形边框
                        .showCropGrid(true)// 是否显示裁剪矩形网格
                        .cropCompressQuality(100)// 裁剪压缩质量
                        .minimumCompressSize(3072)// 小于3MB的图片不压缩
                        .synOrAsy(true)//同步true或异步false 裁剪 压缩
                        .cropWH(ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight())//裁剪宽高
                        .forResult(ACTIVITY_REQUEST_CODE_LICENCE);
            }
        });
        iv_business_licence_del.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Resets the placeholder and drops the key, so onSubmit's licence check fails
                // again and the next tap opens the picker rather than the preview.
                iv_business_licence_del.setVisibility(View.GONE);
                iv_business_licence.setImageResource(R.mipmap.icon_add_image_bg);
                postMap.remove("businessLicence");
            }
        });

        tv_submit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // true means full validation and status 2. The draft path with false is not wired
                // to any view here.
                onSubmit(true);
            }
        });
    }

    /**
     * Marks a field as invalid by swapping in the red input box drawable. The two overloads below
     * do the same for narrower view types.
     */
    public void setViewRedBox(View view){
        view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.input_box_red));
    }

    public void setTextViewRedBox(TextView view){
        view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.input_box_red));
    }

    public void setEditTextRedBox(EditText view){
        view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.input_box_red));
    }

    public void onFocusEditView(EditText editText){
        // SHOW_IMPLICIT is only a hint to the input method, so the keyboard may not appear if the
        // user has dismissed it.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        // The 256 ms delay gives the keyboard time to open and the layout time to resize before
        // scrolling.
        nestedScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // scrollTo is absolute, so the form always lands at 390 dp converted to pixels,
                // whatever the current scroll position.
                nestedScrollView.scrollTo(0, ConvertUtils.dp2px(390));
            }
        }, 256);
    }

    /**
     * checkSubmit true sends status 2 and enforces required fields in this order: surname, fame,
     * gender, company name, licence. The first missing one shows its hint and stops. checkSubmit
     * false sends status 1 with no validation and copies only non-empty fields. Emptiness is
     * tested on the trimmed text, which is what is stored. Fields copied before an early return
     * remain in postMap.
     */
    public void onSubmit(Boolean checkSubmit){
        // Written first, so the status is in postMap even when a later check returns early. 2 is
        // the checked submit, 1 the draft.
        postMap.put("enterprisePutStatus",checkSubmit?2:1);
        if(TextUtils.isEmpty(et_surname.getText().toString().trim())){
            if(checkSubmit){
                showMessage(et_surname.getHint().toString());
                return;
            }
        }else{
            postMap.put("surname",et_surname.getText().toString().trim());
        }
        if(TextUtils.isEmpty(et_fame.getText().toString().trim())){
            if(checkSubmit){
                showMessage(et_fame.getHint().toString());
                return;
            }
        }else{
            postMap.put("fame",et_fame.getText().toString().trim());
        }
        // Gender has no text field, so the popup's "gender" entry in postMap is the only sign that
        // a choice was made.
        if(!postMap.containsKey("gender") && checkSubmit){
            showMessage(tv_gender.getHint().toString());
            return;
        }
        if(TextUtils.isEmpty(et_companyname.getText().toString().trim())){
            if(checkSubmit){
                showMessage(et_companyname.getHint().toString());
                return;
            }
        }else{
            postMap.put("companyname",et_companyname.getText().toString().trim());
        }
        // Tests the map entry, not the image view, so a licence removed with the delete button
        // counts as missing.
        if(!postMap.containsKey("businessLicence") && checkSubmit){
            showMessage("请上传公司营业执照");
            return;
        }
        // Emptiness is tested on the untrimmed text here, so an address of only spaces stores an
        // empty string. Both keys receive the same trimmed value.
        if(!TextUtils.isEmpty(et_companyFullAddress.getText().toString())){
            postMap.put("companyFullAddress",et_companyFullAddress.getText().toString().trim());
            postMap.put("ticketAddress",et_companyFullAddress.getText().toString().trim());
        }
        // Reads the logged-in user bean from the multi-process MMKV store. A user must have been
        // saved under SP_USER_DATA before this screen submits.
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        UserInfoBean user = mmkv.decodeParcelable("SP_USER_DATA", UserInfoBean.class);
        postMap.put("cellphone",user.getCellphone());
        // Consent is checked only after every required field passes, so the dialog appears only
        // for a complete form. Its confirm button ticks the box and runs onSubmit(true) again.
        if(checkSubmit && !checkBox.isChecked()){
            showXYdialog();
            return;
        }
        // Message.obtain(this) gives the presenter a way to answer through handleMessage on this
        // view.
        mPresenter.postSmallBusinessApplication(Message.obtain(this),postMap,checkSubmit);
    }

    /**
     * 显示营业执照图片并填入识别出的公司名称和地址
     */
    public void setBusinessLicenceImage(Map<String, Object> map){
        // Expects the keys ImageUrl, Name and Address built by getBusinessLicenseInfo. It stores
        // the remote URL as businessLicence, so later previews load the uploaded image.
        Glide.with(mContext).load(map.get("ImageUrl").toString()).into(iv_business_licence);
        iv_business_licence_del.setVisibility(View.VISIBLE);
        postMap.put("businessLicence",map.get("ImageUrl").toString());
        et_companyname.setText(map.get("Name").toString());
        et_companyFullAddress.setText(map.get("Address").toString());
    }

    public void setBusinessLicenceImage(String path){
        // Unlike the map overload, this stores the given path and leaves the company name and
        // address untouched.
        Glide.with(mContext).load(path).into(iv_business_licence);
        iv_business_licence_del.setVisibility(View.VISIBLE);
        postMap.put("businessLicence",path);
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        // Each activity instance builds its own presenter from the app component.
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // 601 is the only code handled, and any other message is ignored. Its reply reloads
        // polymerization info before leaving the screen.
        switch (message.what) {
            case 601:
                EnterpriseRegInfoData infoData = (EnterpriseRegInfoData) message.getData().getSerializable("EnterpriseRegInfoData");
                MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                appRepository.polymerizationInfo()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(res -> {
                            if(res.getData()!=null){
                                // The data is cached as JSON only when present. The screen still
                                // closes with RESULT_OK when the data is null.
                                mmkv.encode("PolymerIzatioinInfo", GsonUtils.toJson(res.getData()));
                            }
                            setResult(Activity.RESULT_OK);
                            finish();
                        },throwable -> {
                            LogUtils.e(throwable.getMessage());
                            // On error the screen finishes without setting a result, so the caller
                            // sees the default cancelled result.
                            finish();
                        });
                break;
        }
    }

    @Override
    public void showLoading() {
        // Label shown while the presenter submits the form.
        showBaseLoading("提交中...");
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    public void showXYdialog(){
        // Builds the view, spans and listeners only on the first call. Later calls reuse the
        // dialog, and checkBox is still read at confirm time.
        if(xyDialog==null){
            View view = View.inflate(mContext, R.layout.dialog_enterprise_reg_xy, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_message = view.findViewById(R.id.tv_message);
            TextView tv_confirm = view.findViewById(R.id.tv_confirm);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_title.setText("用户及商业合作伙伴协议指引");
            SpannableStringBuilder s = new SpannableStringBuilder();
            s.append("请阅读并同意《用户及商业合作伙伴协议》");
            // Same span arithmetic as the checkbox text. The prefix 请阅读并同意 is 6 characters, so the
            // link covers 6 to 19, the full length.
            int start = s.toString().indexOf("《用户及商业合作伙伴协议》");
            int end = start + "《用户及商业合作伙伴协议》".length();
            //设置点击区间
            s.setSpan(new ClickableSpan() {
                          @Override
                          public void onClick(@NonNull View widget) {
                              Intent intent = new Intent(mContext, WebActivity.class);
                              intent.putExtra("OPEN_URL", "https://www.agreement-site.example/page/entryAgreement?view=app");
                              intent.putExtra("OPEN_URL_TITLE", "用户及商业合作伙伴协议");
                              startActivity(intent);
                              SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                          }
                      }
                    , start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            //设置无下划线
            s.setSpan(new NoUnderlineSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            //设置颜色
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_message.setText(s);
            // Needed for the agreement link inside the dialog message to react to taps.
            tv_message.setMovementMethod(LinkMovementMethod.getInstance());

            // Bottom sheet with the MyDialog style. Its content is the inflated layout above.
            xyDialog = new BottomSheetDialog(mContext, R.style.MyDialog);
            xyDialog.setContentView(view);
            tv_cancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (xyDialog != null) {
                        xyDialog.dismiss();
                    }
                }
            });
            // Confirming counts as consent: the box is ticked before resubmitting, so the second
            // onSubmit passes the consent check and reaches the presenter if the fields are still
            // valid.
            tv_confirm.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (xyDialog != null) {
                        xyDialog.dismiss();
                    }
                    checkBox.setChecked(true);
                    onSubmit(true);
                }
            });
        }
        xyDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked. The request code is forwarded to uploadOSS, which decides
        // whether recognition follows.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> mPath = new ArrayList<>();
            for (LocalMedia media : selectList) {
                String path;
                // Prefers the cropped file, then the compressed one, then the original, so the
                // smallest processed version is uploaded.
                if (media.isCut()) {//裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed()) {//压缩过
                    path = media.getCompressPath();
                } else {//原图
                    path = media.getPath();
                }
                mPath.add(path);
            }
            uploadOSS(requestCode,mPath);
        }
    }

    public void uploadOSS(int requestCode,List<String> path){
        // Loading appears when the token request is subscribed. On a token failure it is hidden
        // and the server message is shown.
        appRepository.getSTSToken()
                    .doOnSubscribe(disposable -> {
                        showBaseLoading("上传中...");
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        if(!res.isSuccess()){
                            hideBaseLoading();
                            showMessage(res.getMsg());
                            return;
                        }
                        STSToken stsToken = res.getData();
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsToken.getAccessKeyId(), stsToken.getAccessKeySecret(), stsToken.getSecurityToken());
                        // The endpoint can be overridden through the oss.endpoint system property.
                        // Otherwise the built-in default is used.
                        OSSClient oss = new OSSClient(this, System.getProperty("oss.endpoint", "https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider);
                        List<String> images = new ArrayList<String>();
                        for (String pathFile : path){
                            // Keeps the extension with its dot, for example "/a/img.png" gives
                            // ".png". A path with no dot gets no suffix.
                            String suffix = "";
                            if(pathFile.lastIndexOf(".")>=0){
                                suffix = pathFile.substring(pathFile.lastIndexOf("."));
                            }
                            // A random UUID under the enterprise prefix gives the same file a
                            // distinct object key on each upload.
                            String fileName = "enterprise/"+ UUID.randomUUID()+suffix;// 对象名称
                            PutObjectRequest put = new PutObjectRequest("app-bucket",fileName, Utils.getUriFromPath(pathFile));

                            try {
                                // putObject is synchronous. The stored URL is added only when it
                                // returns without an exception, so a file that fails is left out
                                // of images and its error is shown as a message.
                                PutObjectResult putResult = oss.putObject(put);
                                // The public URL prefix comes from a system property with a
                                // built-in default, followed by the object key.
                                images.add(System.getProperty("oss.app-bucket.url", "https://app-bucket.oss.example/")+fileName);
                                LogUtils.e("PutObject", "UploadSuccess");
                                LogUtils.e("PutObject", pathFile);
                                LogUtils.e("ETag", putResult.getETag());
                                LogUtils.e("RequestId", putResult.getRequestId());

                            } catch (ClientException e) {
                                e.printStackTrace();
                                showMessage(e.getMessage());
                            } catch (ServiceException e) {
                                LogUtils.e("RequestId", e.getRequestId());
                                LogUtils.e("ErrorCode", e.getErrorCode());
                                LogUtils.e("HostId", e.getHostId());
                                LogUtils.e("RawMessage", e.getRawMessage());
                                showMessage(e.getRawMessage());
                            }
                        }
                        // Only the licence request goes on to recognition, using the first
                        // uploaded image. Loading stays visible until getBusinessLicenseInfo hides
                        // it.
                        if (requestCode == ACTIVITY_REQUEST_CODE_LICENCE){//营业执照
                            getBusinessLicenseInfo(stsToken, images.get(0));
                        }
                    },throwable -> {
                        hideBaseLoading();
                        ResponseErrorListenerImpl.showError(this,throwable);
                    });
    }

    public void getBusinessLicenseInfo(STSToken stsToken, String imageUrl){
        // Starts on the io scheduler, so the download and the recognition call stay off the main
        // thread. The result is delivered back on the main thread.
        Observable.just(imageUrl)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<Map<String, Object>>>() {
                    @Override
                    public ObservableSource<Map<String, Object>> apply(String imageUrl) throws Exception {
                        try {
                            // Reuses the STS credentials from the upload for the recognition
                            // client, so there is no second token request.
                            Config config = new Config()
                                    // 您的AccessKey ID
                                    .setAccessKeyId(stsToken.getAccessKeyId())
                                    // 您的AccessKey Secret
                                    .setAccessKeySecret(stsToken.getAccessKeySecret())
                                    //您的SecureToken
                                    .setSecurityToken(stsToken.getSecurityToken());
                            // 访问的域名
                            config.endpoint = "ocr.cn-shanghai.aliyuncs.com";
                            Client client = new Client(config);
                            // Opens the uploaded image over HTTP and passes the stream as the
                            // recognition input, rather than reading the local file.
                            URL url = new URL(imageUrl);
                            InputStream inputStream = url.openConnection().getInputStream();
                            // 1.构造请求
                            RecognizeBusinessLicenseAdvanceRequest recognizeBusinessLicenseRequest = new RecognizeBusinessLicenseAdvanceRequest()
                                    .setImageURLObject(inputStream);
                            RuntimeOptions runtime = new RuntimeOptions();
                            // 2.调用识别接口
                            RecognizeBusinessLicenseResponse response = client.recognizeBusinessLicenseAdvance(recognizeBusinessLicenseRequest, runtime);
                            // 3.检查识别结果
                            if (response.getStatusCode() == 200) {
                                if(!TextUtils.isEmpty(response.getBody().getData().getName()) && !TextUtils.isEmpty(response.getBody().getData().getRegisterNumber())){
                                    Map<String, Object> resData = new HashMap<>();
                                    resData.put("Name",response.getBody().getData().getName());
                                    resData.put("RegisterNumber",response.getBody().getData().getRegisterNumber());
                                    resData.put("Address",response.getBody().getData().getAddress());
                                    resData.put("ImageUrl",imageUrl);
                                    return Observable.just(resData);
                                }else{
                                    //识别失败,请上传清晰的营业执照
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showBaseToastMessage("识别失败,请上传清晰的营业执照");
                                        }
                                    });
                                    return Observable.error(new Throwable("识别失败,请上传清晰的营业执照"));
                                }
                            }else{
                                //识别失败,请上传清晰的营业执照
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showBaseToastMessage("识别失败,请上传清晰的营业执照");
                                    }
                                });
                                return Observable.error(new Throwable("识别失败,请上传清晰的营业执照"));
                            }
                        } catch (TeaException e) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    showBaseToastMessage("识别失败,请上传清晰的营业执照");
                                }
                            });
                            return Observable.error(new Throwable("识别失败,请上传清晰的营业执照"));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Runs on the main thread: hides the upload loading, then shows the image and
                    // fills the company name and address.
                    hideBaseLoading();
                    setBusinessLicenceImage(res);
                }, throwable -> {
                    // Every failure ends here, including recognition failures already toasted, so
                    // loading is always hidden when the chain ends in an error.
                    hideBaseLoading();
                    showBaseToastMessage(throwable.getMessage());
                });
    }
}
