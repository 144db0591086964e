/*
 * Collects a feedback text and at most one optional image, then posts them to the server. Either
 * send button checks that the text is not blank and shows a waiting dialog. If imageUrl holds a
 * path, upLoadImage uploads it first and stores the returned id in imageUUID before onSubmit posts
 * the text; without an image, onSubmit runs directly. The gallery picker's result arrives in
 * onActivityResult, which sets imageUrl and the preview, and the delete icon clears both image
 * fields.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.presenter.FeedBackPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IFeedBackView;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBankActivity extends BaseActivity<IFeedBackView, FeedBackPresenter> implements IFeedBackView {
    @BindView(R.id.etFeedContent)
    EditText mEtFeedContent;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.btnToolbarSend)
    TextView btnToolbarSend;
    @BindView(R.id.ivToolbarNavigation)
    ImageView ivToolbarNavigation;
    @BindView(R.id.service_tip)
    TextView service_tip;

    @BindView(R.id.iv_image_add)
    ImageView ivImageAdd;
    @BindView(R.id.iv_image_del)
    ImageView ivImageDel;

    private int sourceType = 1;
    private String sourceTarget = "";

    /**
     * Local path of the picked image, empty when none; whether it is empty decides if a send
     * uploads first.
     */
    String imageUrl = "";
    /**
     * Server id of the uploaded image, sent with the text; empty means no image is attached.
     */
    String imageUUID = "";

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feed_bank_new;
    }

    @Override
    public EditText getEtContent() {
        return mEtFeedContent;
    }


    @Override
    public void initView() {
        super.initView();

        // The default title is set only when the intent's action is missing or is not
        // "Complaints"; otherwise the title is left unchanged here.
        if (TextUtils.isEmpty(getIntent().getAction()) || !getIntent().getAction().equals("Complaints")) {
            setToolbarTitle(getString(R.string.my_fankui));
        }

        btnToolbarSend.setText(UIUtils.getString(R.string.submit));
        btnToolbarSend.setVisibility(View.VISIBLE);

        // Makes the field focusable and gives it focus, so the delayed keyboard call below has a
        // target.
        mEtFeedContent.setFocusable(true);
        mEtFeedContent.setFocusableInTouchMode(true);
        mEtFeedContent.requestFocus();
// 强制上弹键盘
        UIUtils.postTaskDelay(() -> {
            UIUtils.showKeyboardFrom(this, mEtFeedContent);
        }, 200);

        ivImageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both fields means the next send skips the upload and posts with an
                // empty image id.
                imageUrl = "";
                imageUUID = "";
                ivImageAdd.setImageResource(R.mipmap.icon_item_add);
                ivImageDel.setVisibility(View.GONE);
            }
        });


        ivImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a single-image gallery picker with a camera option; request code 188 must
                // match the check in onActivityResult.
                PictureSelector.create(FeedBankActivity.this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)// 单选
                        .previewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .imageFormat(".png")// 拍照保存图片格式后缀
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .withAspectRatio(1, 1)// 裁剪比例
                        .showCropFrame(true)// 是否显示裁剪矩形边框
                        .showCropGrid(true)// 是否显示裁剪矩形网格
                        .cropCompressQuality(100)// 裁剪压缩质量
                        .minimumCompressSize(500)// 小于500kb的图片不压缩
                        .synOrAsy(true)//同步压缩
                        .cropWH(ToolUtils.getScreenWidth(FeedBankActivity.this), ToolUtils.getScreenWidth(FeedBankActivity.this))// 裁剪宽高
                        .forResult(188);//结果回调onActivityResult code
            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();


        // Back hides the keyboard before finishing.
        ivToolbarNavigation.setOnClickListener(view -> {
            UIUtils.hideKeyboardFrom(this, mEtFeedContent);
            finish();
        });


        // Both send buttons run the same steps; the dialog shown here is hidden in upLoadImage's
        // error branch and in onSubmit's result handler.
        btnToolbarSend.setOnClickListener(view -> {
            // 内容为空时以输入框提示语作为提示
            if (!canSubmit()) {
                UIUtils.showToast(mEtFeedContent.getHint().toString().trim());
                return;
            }
            showWaitingDialog();
            if (TextUtils.isEmpty(imageUrl)) {
                onSubmit();
            } else {
                upLoadImage();
            }

        });

        mBtnSubmit.setOnClickListener(view -> {
            if (!canSubmit()) {
                UIUtils.showToast(mEtFeedContent.getHint().toString().trim());
                return;
            }
            showWaitingDialog();
            if (TextUtils.isEmpty(imageUrl)) {
                onSubmit();
            } else {
                upLoadImage();
            }
        });


    }

    /**
     * Sends the file as a multipart part named files[], using the local path as the filename. The
     * request runs on the io scheduler and the reply is handled on the main thread. Only the first
     * entry of getFiles() is read: a non-null url means success, so its id is stored and onSubmit
     * follows; otherwise the dialog is hidden and the server's error text is shown. Request
     * failures go to onApiExceptionError.
     */
    public void upLoadImage() {
        File file = new File(imageUrl);
        RequestBody filePart = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part fileData = MultipartBody.Part.createFormData("" +
                "files[]", imageUrl, filePart);
        ApiRetrofit.getInstance()
                .uploadImage2("image", "normal", fileData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiUploadImageResp -> {
                    if (apiUploadImageResp.getFiles().get(0).getUrl() != null) {
                        imageUUID = apiUploadImageResp.getFiles().get(0).getId();
                        onSubmit();
                    } else {
                        hideLoadingDialog();
                        UIUtils.showToast(apiUploadImageResp.getFiles().get(0).getError().trim());
                    }
                }, this::onApiExceptionError);
    }

    /**
     * Posts the trimmed text with imageUUID. Status 1 counts as success and closes the screen; any
     * other status only shows a failure toast, so the user stays and can send again.
     */
    public void onSubmit() {
        String payload = mEtFeedContent.getText().toString().trim();
        ApiRetrofit.getInstance()
                .suggestion2(3, payload, imageUUID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiPostResp -> {
                    hideLoadingDialog();
                    if (apiPostResp.getStatus() == 1) {
                        UIUtils.showToast(UIUtils.getString(R.string.feed_succ));
                        finish();
                    } else {
                        UIUtils.showToast(UIUtils.getString(R.string.feed_fail));
                    }
                }, this::onApiExceptionError);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores cancelled picks and results for other request codes.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The picker was limited to one image, so only the first entry is used.
            LocalMedia media = selectList.get(0);

            // 优先使用裁剪图，其次压缩图，最后原图
            if (media.isCut()) {
                Glide.with(this).load(media.getCutPath()).into(ivImageAdd);
                imageUrl = media.getCutPath();

            } else if (media.isCompressed()) {
                Glide.with(this).load(media.getCompressPath()).into(ivImageAdd);
                imageUrl = media.getCompressPath();

            } else {
                Glide.with(this).load(media.getPath()).into(ivImageAdd);
                imageUrl = media.getPath();

            }

            // The chosen path is both previewed and stored, so a send uploads the same file that
            // is shown.
            ivImageDel.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Whitespace-only text such as "   " trims to length 0 and is refused.
     */
    private boolean canSubmit() {
        return mEtFeedContent.getText().toString().trim().length() > 0;
    }

    @Override
    public String getSourceTarget() {
        return sourceTarget;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields through the generated FeedBankActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
