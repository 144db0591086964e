/*
 * Collects feedback text plus one optional picture and submits it to the server through
 * AppRepository directly, since obtainPresenter returns null and no presenter is used. Picking an
 * image opens a single-select gallery; onActivityResult stores the chosen file path in imageUrl
 * and shows a preview with a delete button. Submitting first checks the text is not blank, then
 * either posts the text alone or uploads the image, keeps the returned id in imageUUID and posts
 * text and id together. Every request is added to mDisposables, which onDestroy clears.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.GlideEngine;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBankActivity extends BaseActivity<MainPresenter>
        implements IView {

    @BindView(R.id.iv_image_add)
    ImageView ivImageAdd;
    @BindView(R.id.iv_image_del)
    ImageView ivImageDel;
    @BindView(R.id.etFeedContent)
    EditText mEtFeedContent;
    @BindView(R.id.service_tip)
    TextView service_tip;
    @BindView(R.id.toolbar_more_title)
    TextView toolbarMoreTitle;
    @BindView(R.id.toolbar_more_iv)
    ImageView toolbarMoreIv;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;

    private int sourceType = 1;
    private String sourceTarget = "";
    /**
     * imageUrl holds the local path of the picked image and imageUUID the server id from its
     * upload; both empty means no picture.
     */
    String imageUrl = "";
    String imageUUID = "";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feed_bank;
    }

    AppRepository appRepository;

    /**
     * Holds the upload and submit subscriptions so they can be disposed together when the screen
     * is destroyed.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbarMore.setVisibility(View.VISIBLE);
        toolbarMoreIv.setVisibility(View.GONE);
        toolbarMoreTitle.setVisibility(View.VISIBLE);
        toolbarMoreTitle.setText("提交");
        setTitle("反馈");
        // Built from the app component's repository manager; upLoadImage and onSubmit both depend
        // on it, so they must not run before initData.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());

        //聚焦输入框并弹出键盘
        mEtFeedContent.setFocusable(true);
        mEtFeedContent.setFocusableInTouchMode(true);
        mEtFeedContent.requestFocus();
        // The keyboard is shown after a 200 ms delay, once initData has returned, instead of
        // straight after requestFocus.
        new Handler().postDelayed(() -> Utils.showKeyboardFrom(this,mEtFeedContent), 200);


        ivImageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the path and the uploaded id, so the next submit sends no image.
                imageUrl = "";
                imageUUID = "";
                ivImageAdd.setImageResource(R.mipmap.icon_item_add);
                ivImageDel.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ivImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permissions the picker is not opened; the click is still tracked on
                // this path too.
                if (!checkCameraAndSDCardPermission()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Single selection with a min and max of 1 means the result list in
                // onActivityResult holds one item; compression is on and cropping off, and the
                // result arrives under CHOOSE_REQUEST.
                PictureSelector.create(FeedBankActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选    SINGLE
                        .previewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .imageFormat(".png")// 拍照保存图片格式后缀
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .enableCrop(false)//开启裁剪功能   false：取消裁剪
                        .compress(true)//开启压缩功能    不压缩：false
                        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .cropCompressQuality(100)// 裁剪压缩质量
                        .minimumCompressSize(500)// 小于500kb的图片不压缩
                        .synOrAsy(true)//开启同步\异步裁剪结果
                        .cropWH(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())// 裁剪宽高比，设置如果大于图片本身宽高则无效
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        toolbarMoreTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Blank text stops submission and shows the input's hint as the message.
                if (!canSubmit()) {
                    showMessage(mEtFeedContent.getHint().toString().trim());
                    return;
                }
                // The loading indicator shown here is hidden by every success and error callback
                // of upLoadImage or onSubmit.
                showBaseLoading("提交中...");
                if (TextUtils.isEmpty(imageUrl)){
                    onSubmit();
                } else {
                    upLoadImage();
                }
            }
        });
    }

    public void upLoadImage() {
        File file = new File(imageUrl);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // Sends the file as multipart field files[] with the local path as its file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("files[]", imageUrl, requestBody);
        mDisposables.add(appRepository.uploadImage2("image","normal", part).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadResp -> {
                    // Only the first uploaded file is read; a null url counts as failure and ends
                    // the flow with a toast, otherwise its id becomes imageUUID and the text is
                    // submitted.
                    if (uploadResp.getFiles().get(0).getUrl() != null){
                        imageUUID = uploadResp.getFiles().get(0).getId();
                        onSubmit();
                    }else {
                        hideBaseLoading();
                        showMessage("上传失败");
                    }
                },throwable -> {
                    hideBaseLoading();
                    showMessage(throwable.getMessage());
                }));
    }

    public void onSubmit() {
        String content = mEtFeedContent.getText().toString().trim();
        // imageUUID stays empty when no picture was uploaded, so this one call covers text-only
        // and text-with-image feedback.
        mDisposables.add(appRepository.suggestion2(3, content, imageUUID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    hideBaseLoading();
                    // Status 1 is the only success and closes the screen; any other status keeps
                    // it open so the user can retry.
                    if (baseResponse.getStatus() == 1) {
                        showMessage("提交成功");
                        finish();
                    } else {
                        showMessage("提交失败，请重试");
                    }
                }, throwable -> {
                    hideBaseLoading();
                    showMessage(throwable.getMessage());
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results for other request codes.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = list.get(0);
            // Prefers the cropped file, then the compressed one, then the original path; the
            // chosen path is both previewed and later uploaded.
            if (localMedia.isCut()) {
                Glide.with(this).load(localMedia.getCutPath()).into(ivImageAdd);
                imageUrl = localMedia.getCutPath();
            } else {
                if (localMedia.isCompressed()) {
                    Glide.with(this).load(localMedia.getCompressPath()).into(ivImageAdd);
                    imageUrl = localMedia.getCompressPath();
                } else {
                    Glide.with(this).load(localMedia.getPath()).into(ivImageAdd);
                    imageUrl = localMedia.getPath();
                }
            }
            ivImageDel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Trimmed before testing, so text of only spaces counts as empty: "  " trims to length 0 and
     * returns false.
     */
    private boolean canSubmit() {
        String content = mEtFeedContent.getText().toString().trim();
        if (content.length() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public MainPresenter obtainPresenter() {
        // Returns no presenter, so this screen works without mPresenter.
        return null;
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests keeps their callbacks from touching views or showing toasts
        // after the screen is gone.
        mDisposables.clear();
        super.onDestroy();
    }
}
