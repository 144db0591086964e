/*
 * Collects a feedback form, optionally with one picked image, and posts it to one of two endpoints
 * chosen by the "FeedbackType" intent extra. initView reads the extra, prefills and locks the
 * material fields when the type is 1, and wires the add, delete and submit buttons. A gallery pick
 * comes back through onActivityResult, which stores the local file path in imageUrl. Submitting
 * with a path runs upLoadImage first, which turns the path into the server id imageUUID and then
 * calls onSubmit; submitting without a path calls onSubmit directly. onSubmit hides the loading
 * dialog in both its success and error handlers.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.response.ApiPostResp;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见反馈
 */
public class FeedbackDialogActivity extends BaseActivity {

    @BindView(R.id.btnToolbarSend)
    TextView btnToolbarSend;
    @BindView(R.id.msg_more)
    ImageView msgMore;
    @BindView(R.id.tv_feedback_tip)
    TextView tvFeedbackTip;
    @BindView(R.id.etMfrsName)
    EditText etMfrsName;
    @BindView(R.id.etTrademark)
    EditText etTrademark;
    @BindView(R.id.etSpeciesName)
    EditText etSpeciesName;
    @BindView(R.id.etGradeNo)
    EditText etGradeNo;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.iv_image_add)
    ImageView ivImageAdd;
    @BindView(R.id.iv_image_del)
    ImageView ivImageDel;

    /**
     * Set only for type 1, from the "plastic_uuid" extra. onSubmit sends it as the "id" of the
     * correction request, so it stays null for type 0.
     */
    String plastic_uuid;
    /**
     * 0 means a no-result report with every field editable, and 1 means a correction of a known
     * entry prefilled from the intent. Any other value gets no prefill but still takes the
     * non-zero branches in the submit check and in onSubmit.
     */
    int mFeedbackType = 0;
    /**
     * Local path of the picked image. Empty means no image, which makes submit skip the upload;
     * the delete button clears it again.
     */
    String imageUrl = "";
    /**
     * Server id returned by the upload. postPlasticNoResult receives it as it is, even when empty,
     * while the correction request leaves out the attachment key when it is empty.
     */
    String imageUUID = "";

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter here; the requests are issued directly from this activity.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback_dialog;
    }


    @Override
    public void initView() {
        super.initView();
        setTitle("意见反馈");
        // Defaults to 0 when the extra is absent, so a plain launch opens the no-result form.
        mFeedbackType = getIntent().getIntExtra("FeedbackType", 0);
        if (mFeedbackType == 1) {
            etMfrsName.setText(getIntent().getStringExtra("mfrs"));
            etSpeciesName.setText(getIntent().getStringExtra("species"));
            etGradeNo.setText(getIntent().getStringExtra("gradeno"));
            plastic_uuid = getIntent().getStringExtra("plastic_uuid");
            // The prefilled fields are disabled, so on a correction the user can only add a
            // description and an image.
            etMfrsName.setEnabled(false);
            etSpeciesName.setEnabled(false);
            etGradeNo.setEnabled(false);
        }
        ivImageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting both values makes a later submit go straight to onSubmit without
                // uploading, and the preview falls back to the add icon.
                imageUrl = "";
                imageUUID = "";
                ivImageAdd.setImageResource(R.mipmap.icon_item_add);
                ivImageDel.setVisibility(View.GONE);
            }
        });

        ivImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a single-choice gallery with the camera enabled, compression on and
                // cropping off. The chosen file comes back to onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(FeedbackDialogActivity.this)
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
                        .enableCrop(false)
                        .compress(true)
                        .withAspectRatio(1, 1)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .cropCompressQuality(100)
                        .minimumCompressSize(500)
                        .synOrAsy(true)
                        .cropWH(ToolUtils.getScreenWidth(FeedbackDialogActivity.this), ToolUtils.getScreenWidth(FeedbackDialogActivity.this))
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        btnToolbarSend.setVisibility(View.VISIBLE);
        btnToolbarSend.setText("提交");
        btnToolbarSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Type 0 accepts an empty form: when manufacturer, species, grade and content are
                // all blank, submit just closes the screen. The trademark field is not checked, so
                // text typed only there is discarded. Other types instead require a description.
                if (mFeedbackType == 0) {
                    if (TextUtils.isEmpty(FeedbackDialogActivity.this.etMfrsName.getText()) &&
                            TextUtils.isEmpty(FeedbackDialogActivity.this.etSpeciesName.getText()) &&
                            TextUtils.isEmpty(FeedbackDialogActivity.this.etGradeNo.getText()) &&
                            TextUtils.isEmpty(FeedbackDialogActivity.this.etContent.getText())
                    ) {
                        FeedbackDialogActivity.this.finish();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(FeedbackDialogActivity.this.etContent.getText())) {
                        UIUtils.showToast("请输入反馈描述");
                        return;
                    }
                }
                // The dialog stays up across the optional upload and the post, and is hidden in
                // their response handlers.
                showLoadingDialog("提交中...");
                // With no picked image the upload is skipped, and imageUUID keeps its empty value.
                if (TextUtils.isEmpty(imageUrl)) {
                    onSubmit();
                } else {
                    upLoadImage();
                }

            }
        });
    }

    /**
     * Sends the file at imageUrl as one multipart part named "files[]" labelled image/jpeg, then
     * reads only the first entry of the returned files list. A non-null url there counts as
     * success: its id becomes imageUUID and onSubmit runs. Otherwise the dialog is hidden, the
     * entry's error text is shown, and the form stays open for another try. Request errors go to
     * onApiExceptionError.
     */
    public void upLoadImage() {

        File file = new File(imageUrl);
        RequestBody image = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part mfileName = MultipartBody.Part.createFormData("files[]", imageUrl, image);
        ApiRetrofit.getInstance().uploadImage2("image", "normal", mfileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getFiles().get(0).getUrl() != null) {
                        imageUUID = resp.getFiles().get(0).getId();
                        onSubmit();

                    } else {
                        hideLoadingDialog();
                        UIUtils.showToast(resp.getFiles().get(0).getError().trim());
                    }
                }, this::onApiExceptionError);
    }

    /**
     * Posts either the no-result report (type 0) or the correction (any other type). Status 1
     * shows a success toast and closes the screen. Any other status shows the server message and
     * keeps the form open. A request error closes the screen and then passes the error on.
     */
    public void onSubmit() {
        if (mFeedbackType == 0) {
            // 提交查询无结果的反馈
            ApiRetrofit.getInstance().postPlasticNoResult(
                    etMfrsName.getText().toString().trim(),
                    etTrademark.getText().toString().trim(),
                    etSpeciesName.getText().toString().trim(),
                    etGradeNo.getText().toString().trim(),
                    etContent.getText().toString().trim(), null, imageUUID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((ApiPostResp resp) -> {
                        hideLoadingDialog();
                        if (resp.getStatus() == 1) {
                            UIUtils.showToast("提交成功");
                            finish();
                        } else {
                            UIUtils.showToast(resp.getErrMsg());
                        }
                    }, (e) -> {
                        hideLoadingDialog();
                        finish();
                        onApiExceptionError(e);
                    });
        } else {
            // The correction carries its target in a separate map holding "ver" 1 and the entry's
            // id. The body map holds the trimmed content and, only after a successful upload, the
            // attachment id.
            Map<String, Object> mIdMap = new HashMap<>();
            mIdMap.put("ver", 1);
            mIdMap.put("id", plastic_uuid);
            Map<String, Object> mParams = new HashMap<>();
            mParams.put("content", etContent.getText().toString().trim());
            if (!TextUtils.isEmpty(imageUUID)) {
                mParams.put("attachment", imageUUID);
            }
            ApiRetrofit.getInstance()
                    .plasticCorrect(mIdMap, mParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((ApiPostResp resp) -> {
                        hideLoadingDialog();
                        if (resp.getStatus() == 1) {
                            UIUtils.showToast("提交成功");
                            finish();
                        } else {
                            UIUtils.showToast(resp.getErrMsg());
                        }
                    }, (e) -> {
                        hideLoadingDialog();
                        finish();
                        onApiExceptionError(e);
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick leaves imageUrl and the preview unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> mList = PictureSelector.obtainMultipleResult(intent);
                // Prefers the most processed file: the cropped path if the image was cut, else the
                // compressed path, else the original. Whichever path is chosen is both previewed
                // and later uploaded.
                if (mList.get(0).isCut()) {
                    Glide.with(this)
                            .load(mList.get(0).getCutPath())
                            .into(ivImageAdd);
                    imageUrl = mList.get(0).getCutPath();
                } else if (mList.get(0).isCompressed()) {
                    Glide.with(this)
                            .load(mList.get(0).getCompressPath())
                            .into(ivImageAdd);
                    imageUrl = mList.get(0).getCompressPath();
                } else {
                    Glide.with(this)
                            .load(mList.get(0).getPath())
                            .into(ivImageAdd);
                    imageUrl = mList.get(0).getPath();
                }
                // Showing the delete button lets the user undo the choice.
                ivImageDel.setVisibility(View.VISIBLE);
                break;
        }
    }
}
