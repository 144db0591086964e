/*
 * Shows the feedback form: the arguments read in onCreate set the type and plastic details, and
 * initData fills the form and wires its listeners. Submitting checks the text, shows a loading
 * dialog, then either calls onSubmit directly or first uploads the chosen image so its returned id
 * can be attached. onSubmit picks the endpoint by type: plastic correction for 1, general
 * suggestion for 2. The image path reaches this form from the host activity through setImageUrl,
 * and imageUrl and imageUUID carry it from selection to upload to request.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.feedback;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.GlideEngine;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackCreateFragment extends BaseFragment<MainPresenter> implements IView {
	LinearLayout llPlasticTip;
	TextView tvPlasticInfo;
	EditText etContent;
	TextView tvTextLen;
	ImageView ivImageAdd;
	ImageView ivImageDel;
	TextView tvSubmit;
	
	/**
	 * Set in onAttach and cast to BaseActivity throughout, so the host must be a BaseActivity.
	 */
	private Context mContext;
	AppRepository appRepository;

	private int mFeedbackType = 0;
	private String mMfrs,mSpecies,mGradeno, mPlasticUUID;
	/**
	 * imageUrl is the local file path picked, and imageUUID is the id returned by the upload; ""
	 * means none, and the delete button clears both.
	 */
	private String imageUrl = "", imageUUID = "";

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		mContext = context;
	}

	public static FeedbackCreateFragment newInstance(int feedbackType) {
		FeedbackCreateFragment fragment = new FeedbackCreateFragment();
		Bundle args = new Bundle();
		args.putInt("FeedbackType", feedbackType);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The plastic id comes first here, and each value is stored under the same key the activity
	 * reads from its Intent.
	 */
	public static FeedbackCreateFragment newInstance(int feedbackType, String plasticUuid, String mfrs, String species, String gradeno) {
		FeedbackCreateFragment fragment = new FeedbackCreateFragment();
		Bundle args = new Bundle();
		args.putInt("FeedbackType", feedbackType);
		args.putString("mfrs", mfrs);
		args.putString("species", species);
		args.putString("gradeno", gradeno);
		args.putString("plastic_uuid", plasticUuid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// getInt returns 0 when the key is absent, and the plastic strings are read only for
			// type 1.
			mFeedbackType = getArguments().getInt("FeedbackType");
			if (mFeedbackType == 1) {
				mMfrs = getArguments().getString("mfrs");
				mSpecies = getArguments().getString("species");
				mGradeno = getArguments().getString("gradeno");
				mPlasticUUID = getArguments().getString("plastic_uuid");
			}
		}
		// Relies on mContext, which onAttach sets before onCreate runs.
		appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		// Runs before the listeners below are attached, so its ivImageDel.performClick() finds no
		// listener here; the image fields are still at their "" start values.
		initFeedbackView(mFeedbackType);
		
		etContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the current length against 150; for example, 12 characters gives "12/150".
				tvTextLen.setText(s.length()+"/150");
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		// Restores the grey placeholder icon and forgets both the path and the uploaded id, so the
		// next submit sends no attachment.
		ivImageDel.setOnClickListener(v -> {
			imageUrl = "";
			imageUUID = "";
			ivImageAdd.setColorFilter(Color.parseColor("#CCCCCC"));
			ivImageAdd.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			ivImageAdd.setImageResource(R.mipmap.icon_item_add);
			ivImageDel.setVisibility(View.GONE);

			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		ivImageAdd.setOnClickListener(v -> {
			// Without camera and storage permission, the click is recorded for tracking and the
			// picker does not open.
			if (!((BaseActivity) mContext).checkCameraAndSDCardPermission()){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			// The picker is opened on the host activity, so its result arrives in
			// FeedBackActivity.onActivityResult with code 188. It allows one image, with
			// compression on and cropping off.
			PictureSelector.create((BaseActivity) mContext)
					// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
					.openGallery(PictureMimeType.ofImage())
					// 加载图片引擎
					.loadImageEngine(GlideEngine.createGlideEngine())
					// 设置最大多选数量
					.maxSelectNum(1)
					// 设置最小选择数量
					.minSelectNum(1)
					// 图片列表每行数量
					.imageSpanCount(4)
					// 单选还是多选
					.selectionMode(1)
					// 是否可预览图片
					.previewImage(true)
					// 图片列表中是否显示拍照功能
					.isCamera(true)
					// 保存图片的格式后缀
					.imageFormat(".png")
					// 是否开启预览图片的动画效果
					.isZoomAnim(true)
					// 图片缩放比例
					.sizeMultiplier(0.5f)
					// 是否裁剪
					.enableCrop(false)
					// 是否压缩
					.compress(true)
					// 裁剪图片比列比例
					.withAspectRatio(1, 1)
					// 显示裁剪框
					.showCropFrame(true)
					// 显示裁剪网格栏
					.showCropGrid(true)
					// 压缩质量
					.cropCompressQuality(100)
					// 最小压缩大小
					.minimumCompressSize(500)
					// 异步同步回调
					.synOrAsy(true)
					// 裁剪宽高
					.cropWH(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth())
					// 结果回调onActivityResult code
					.forResult(188);
			
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		
		tvSubmit.setOnClickListener(new OnSingleClickListener() {
			@Override
			protected void onSingleClick(View v) {
				// Empty text shows the input's hint as the message and sends nothing.
				if(TextUtils.isEmpty(etContent.getText())) {
					showMessage(etContent.getHint().toString());
					return;
				}

				((BaseActivity) mContext).showBaseLoading("提交中...");
				
				// With no image, onSubmit runs at once; otherwise it runs only after an upload
				// succeeds and imageUUID is set.
				if (TextUtils.isEmpty(imageUrl))
					onSubmit();
				else
					upLoadImage();
			}
		});
	}

	public void upLoadImage() {
		File UpLoadFile = new File(imageUrl);
		RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), UpLoadFile);
		// Sent as form field "files[]" with the full local path as the file name.
		MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", imageUrl, requestFile);
		appRepository.uploadImage2("image", "normal", body)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(apiUploadImageResp -> {
					// Success is judged by a non-null url on the first returned file; its id
					// becomes the attachment, otherwise the trimmed error text is shown and the
					// loading dialog is hidden.
					if(apiUploadImageResp.getFiles().get(0).getUrl() != null) {
						imageUUID = apiUploadImageResp.getFiles().get(0).getId();
						onSubmit();
					} else {
						((BaseActivity) mContext).hideBaseLoading();
						showMessage(apiUploadImageResp.getFiles().get(0).getError().trim());
					}
				}, throwable -> {
					((BaseActivity) mContext).hideBaseLoading();
					showMessage(throwable.getMessage());
				});
	}

	public void onSubmit() {
		// Type 0 sends no request.
		if(mFeedbackType == 0) return;
		if(mFeedbackType == 1) {
			// The first map identifies the plastic grade, and the second holds the trimmed text
			// plus, only when an image was uploaded, its id under "attachment".
			Map<String, Object> oRequestParams = new HashMap<>();
			oRequestParams.put("ver", 1);
			oRequestParams.put("id", mPlasticUUID);
			oRequestParams.put("mfrsname", mMfrs);
			oRequestParams.put("speciesname", mSpecies);
			oRequestParams.put("gradeno", mGradeno);

			Map<String, Object> oRequestBodyMap = new HashMap<>();
			oRequestBodyMap.put("content", etContent.getText().toString().trim());
			if (!TextUtils.isEmpty(imageUUID)) {
				oRequestBodyMap.put("attachment", imageUUID);
			}
			appRepository.plasticCorrect(oRequestParams, oRequestBodyMap)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(apiPlasticResp -> {
						((BaseActivity) mContext).hideBaseLoading();
						// Status 1 shows thanks and finishes the host activity, closing both tabs;
						// any other status shows the server's error text.
						if (apiPlasticResp.getStatus() == 1) {
							showMessage("感谢您的反馈，我们会做的更好");
							((BaseActivity) mContext).finish();
						} else {
							showMessage(apiPlasticResp.getErrors());
						}
					}, throwable -> {
						((BaseActivity) mContext).hideBaseLoading();
						showMessage(throwable.getMessage());
					});
		}else if(mFeedbackType == 2) {
			// The general path passes imageUUID even when it is "", unlike the type 1 path, which
			// omits the key.
			appRepository.suggestion2(3, etContent.getText().toString().trim(), imageUUID)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(baseResponse -> {
						((BaseActivity) mContext).hideBaseLoading();
						if (baseResponse.getStatus() == 1) {
							showMessage("感谢您的反馈，我们会做的更好");
							((BaseActivity) mContext).finish();
						} else {
							showMessage("提交失败，请重试");
						}
					}, throwable -> {
						((BaseActivity) mContext).hideBaseLoading();
						showMessage(throwable.getMessage());
					});
		}
	}

	/**
	 * Called by the host activity with the picked path. It removes the grey placeholder tint,
	 * loads the image with centre crop, keeps the path for upload at submit and shows the delete
	 * button.
	 */
	public void setImageUrl(String url){
		ivImageAdd.clearColorFilter();
		ivImageAdd.setImageTintMode(null);
		ivImageAdd.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Glide.with(mContext).load(url).into(ivImageAdd);
		this.imageUrl = url;

		ivImageDel.setVisibility(View.VISIBLE);
	}

	/**
	 * Public so the host can reset the form: type 1 shows the plastic line built from the stored
	 * fields, and any other type clears them and hides it. It then empties the text, removes the
	 * image through the delete button's listener and restores the submit button.
	 */
	public void initFeedbackView(int feedbackType) {
		mFeedbackType = feedbackType;
		if(mFeedbackType == 1) {
			tvPlasticInfo.setText("制造商：" + mMfrs + "  种类：" + mSpecies + "  牌号：" + mGradeno);
			tvPlasticInfo.setVisibility(View.VISIBLE);
			llPlasticTip.setVisibility(View.VISIBLE);
		} else {
			mMfrs = "";
			mSpecies = "";
			mGradeno = "";
			mPlasticUUID = "";
			tvPlasticInfo.setVisibility(View.GONE);
			llPlasticTip.setVisibility(View.GONE);
		}

		etContent.setText("");
		ivImageDel.performClick();
		tvSubmit.setText("提交反馈");
		tvSubmit.setClickable(true);
		tvSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_umeng_login_btn_bg));
	}

	@Nullable
	@Override
	public MainPresenter obtainPresenter() {
		return new MainPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
	}

	@Override
	public void showMessage(@NonNull String message) {
		showBaseToastMessage(message);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// false leaves attaching the view to container to the fragment machinery.
		return inflater.inflate(R.layout.fragment_feedback_create, container, false);
	}

	@Override
	public void handleMessage(@NonNull Message msg) {

	}

}
