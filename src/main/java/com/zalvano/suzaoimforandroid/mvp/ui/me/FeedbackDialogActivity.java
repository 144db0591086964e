/*
 * Collects a feedback form with at most one image and posts it to the server through
 * AppRepository, in one of two modes chosen by the launching intent's "FeedbackType" extra.
 * initData prefills and locks the identifying fields in mode 1, and wires the image add and delete
 * buttons and the toolbar submit action. A picked image returns through onActivityResult, which
 * stores its local path in imageUrl. On submit, the form goes straight to onSubmit when there is
 * no image; otherwise upLoadImage runs first, stores the server's id in imageUUID and then calls
 * onSubmit. Every request is held in one CompositeDisposable that onDestroy disposes.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.content.Intent;
import android.os.Bundle;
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
import com.zalvano.suzaoimforandroid.widget.GlideEngine;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackDialogActivity extends BaseActivity<MainPresenter> implements IView {

    AppRepository appRepository;
    /**
     * Holds the upload and submit subscriptions so onDestroy can cancel any that are still
     * running; once disposed, anything added later is disposed at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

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

    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.toolbar_more_title)
    TextView toolbarMoreTitle;
    @BindView(R.id.toolbar_more_iv)
    ImageView toolbarMoreIv;

    // 0 代表未查到牌号的反馈，1 代表已有牌号的纠错
    int mFeedbackType = 0;
    /**
     * Local file path of the chosen image, empty when none is chosen; the submit handler uses this
     * emptiness to decide whether to upload before submitting.
     */
    String imageUrl = "";
    /**
     * Server id of the uploaded image, sent with the form; the delete button resets it together
     * with imageUrl.
     */
    String imageUUID = "";
    /**
     * Set only in mode 1, from the "plastic_uuid" extra; onSubmit sends it as "id" in the
     * correction's version map.
     */
    String plastic_uuid;

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("意见反馈");
        toolbarMore.setVisibility(View.VISIBLE);
        toolbarMoreTitle.setVisibility(View.VISIBLE);
        toolbarMoreTitle.setText("提交");
        toolbarMoreIv.setVisibility(View.GONE);
        // Both upLoadImage and onSubmit use this repository, so it must be built before the submit
        // button can be used.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        // A missing extra gives 0. The submit paths test only for 0, so any other value takes the
        // correction branch, while the prefilling below happens only for exactly 1.
        mFeedbackType = getIntent().getIntExtra("FeedbackType", 0);
        // Maker, species and grade come from the intent and are disabled so they cannot be edited;
        // the trademark field is neither filled nor disabled.
        if (mFeedbackType == 1) {
            etMfrsName.setText(getIntent().getStringExtra("mfrs"));
            etSpeciesName.setText(getIntent().getStringExtra("species"));
            etGradeNo.setText(getIntent().getStringExtra("gradeno"));
            plastic_uuid = getIntent().getStringExtra("plastic_uuid");

            etMfrsName.setEnabled(false);
            etSpeciesName.setEnabled(false);
            etGradeNo.setEnabled(false);
        }

        // Clearing both the path and the id means a later submit skips the upload and sends no
        // attachment; the placeholder icon comes back and the delete button hides itself.
        ivImageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUrl = "";
                imageUUID = "";
                ivImageAdd.setImageResource(R.mipmap.icon_item_add);
                ivImageDel.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery opens only when the permission check passes; otherwise the click is
                // just tracked. The picker allows exactly one image, offers the camera, compresses
                // and does not crop, and answers under request code 188 in onActivityResult.
                if (checkCameraAndSDCardPermission()) {
                    PictureSelector.create(FeedbackDialogActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(1)
                            .previewImage(true)
                            .isCamera(true)
                            .imageFormat(".png")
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
                            .cropWH(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth())
                            .forResult(188);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        toolbarMoreTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // 如果是未查到牌号的反馈
                if (mFeedbackType == 0) {
                    if (TextUtils.isEmpty(etMfrsName.getText()) && TextUtils.isEmpty(etSpeciesName.getText())
                            && TextUtils.isEmpty(etGradeNo.getText()) && TextUtils.isEmpty(etContent.getText())
                    ) {
                        finish();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(etContent.getText())) {
                        showMessage("请输入反馈描述");
                        return;
                    }
                }
                // The loading indicator stays up across both the upload and the submit; every
                // success and error path below hides it.
                showBaseLoading("提交中...");
                if (TextUtils.isEmpty(imageUrl)) {
                    onSubmit();
                } else {
                    upLoadImage();
                }
            }
        });
    }

    /**
     * Sends the file at imageUrl as the multipart part "files[]", with the path as file name and
     * type image/jpeg. On success it stores the first file's id and chains onSubmit, so the form
     * is sent only after the image id is known.
     */
    public void upLoadImage() {
        File file = new File(imageUrl);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", imageUrl, requestFile);
        mDisposables.add(appRepository.uploadImage2("image",
                "normal", body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiUploadImageResp -> {
                    // Only the first entry is read, matching the one-image picker. A null url is
                    // treated as a rejected upload: its trimmed error text is shown and nothing is
                    // submitted.
                    if (apiUploadImageResp.getFiles().get(0).getUrl() != null) {
                        imageUUID = apiUploadImageResp.getFiles().get(0).getId();
                        onSubmit();
                    } else {
                        hideBaseLoading();
                        showMessage(apiUploadImageResp.getFiles().get(0).getError().trim());
                    }
                }, throwable -> {
                    hideBaseLoading();
                    showMessage(throwable.getMessage());
                }));

    }

    /**
     * Sends the form for the current mode. On a network error the screen shows the error and
     * closes, while a status other than 1 shows the server's errors and stays open.
     */
    public void onSubmit() {
        if (mFeedbackType == 0) {
            // The typed fields are trimmed and imageUUID is passed even when it is empty, that is,
            // when no image was picked; the sixth argument is always null here.
            mDisposables.add(appRepository.postPlasticNoResult(
                    etMfrsName.getText().toString().trim(),
                    etTrademark.getText().toString().trim(),
                    etSpeciesName.getText().toString().trim(),
                    etGradeNo.getText().toString().trim(),
                    etContent.getText().toString().trim(),
                    null, imageUUID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        hideBaseLoading();
                        if (response.getStatus() == 1) {
                            showMessage("提交成功");
                            finish();
                        } else {
                            showMessage(response.getErrors());
                        }
                    }, throwable -> {
                        hideBaseLoading();
                        showMessage(throwable.getMessage());
                        finish();
                    }));
        } else {
            // The correction body is two maps: version holds a fixed "ver" of 1 and the id from
            // the intent, content holds the trimmed description.
            Map<String, Object> version = new HashMap<>();
            version.put("ver", 1);
            version.put("id", plastic_uuid);
            Map<String, Object> content = new HashMap<>();
            content.put("content", etContent.getText().toString().trim());
            // The attachment key is added only when an upload produced an id, so no empty id is
            // sent in this mode.
            if (!TextUtils.isEmpty(imageUUID)) {
                content.put("attachment", imageUUID);
            }
            mDisposables.add(appRepository.plasticCorrect(version, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        hideBaseLoading();
                        if (response.getStatus() == 1) {
                            showMessage("提交成功");
                            finish();
                        } else {
                            showMessage(response.getErrors());
                        }
                    }, throwable -> {
                        hideBaseLoading();
                        showMessage(throwable.getMessage());
                        finish();
                    }));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted results are handled; a cancelled pick leaves any earlier image and
        // imageUrl unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Picks the path in order cropped, then compressed, then original; for
                    // example, a compressed pick shows and stores its compressPath. The same path
                    // is loaded into the add button and saved to imageUrl, so the preview is the
                    // file that gets uploaded. The picker's minimum of one makes index 0 present.
                    if (selectList.get(0).isCut()) {
                        Glide.with(this).load(selectList.get(0).getCutPath()).into(ivImageAdd);
                        imageUrl = selectList.get(0).getCutPath();
                    } else if (selectList.get(0).isCompressed()) {
                        Glide.with(this).load(selectList.get(0).getCompressPath()).into(ivImageAdd);
                        imageUrl = selectList.get(0).getCompressPath();
                    } else {
                        Glide.with(this).load(selectList.get(0).getPath()).into(ivImageAdd);
                        imageUrl = selectList.get(0).getPath();
                    }
                    // Showing the delete button lets the user drop the image before submitting.
                    ivImageDel.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout id that the base activity inflates for this screen.
        return R.layout.activity_feedback_dialog;
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops pending callbacks from touching views or calling
        // finish after the screen is gone.
        mDisposables.dispose();
        super.onDestroy();
    }

}
