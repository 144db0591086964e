/*
 * Shows one image, whose path comes in the ImagePath extra, in a zoomable PhotoView. The upload
 * button lets the user pick one replacement image from the gallery or camera. The chosen file's
 * path goes back to the caller as the ImageUrl extra with RESULT_OK, and the screen closes. On
 * Lollipop and later the status bar is made transparent and the toolbar is shifted below it. The
 * screen uses no presenter.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.GlideEngine;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import me.jessyan.art.mvp.IPresenter;

/**
 * 用来显示图片且可以选择其他图片进行修改的界面
 */
public class ShowBigImage2Activity extends BaseActivity {

    RelativeLayout rlToolbar;
    ImageView ivBack;
    PhotoView photoView;
    Button btnUpload;

    /**
     * This starts as an empty string but is replaced in initData by the intent extra, which is
     * null when the caller did not set ImagePath.
     */
    String imagePath = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        // From Lollipop on, the content is drawn behind a transparent status bar. The toolbar is
        // then set to 48 dp high with a top margin equal to the status bar height. With a 24 dp
        // bar, for example, it spans 24–72 dp from the top. Below Lollipop the toolbar keeps its
        // layout parameters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(48));
            params.setMargins(0,BarUtils.getStatusBarHeight(),0,0);
            rlToolbar.setLayoutParams(params);
        }

        imagePath = getIntent().getStringExtra("ImagePath");
        LogUtils.e(imagePath);
        // Glide loads whatever the extra held, whether a local path or a URL string, straight into
        // the PhotoView.
        Glide.with(mContext).load(imagePath).into(photoView);

        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });

        btnUpload.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //初始化判断权限
                if (!checkCameraAndSDCardPermission()){
                    return;
                }
                // The picker allows exactly one image, offers the camera, compresses the result
                // and turns cropping off. The crop-related settings below therefore only matter if
                // enableCrop is switched on. Request code 188 is matched again in
                // onActivityResult.
                PictureSelector.create(ShowBigImage2Activity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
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
                        .cropWH(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                        .forResult(188);
            }
        });

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_show_big_image2;
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick does nothing, so the screen stays open. Only a successful
        // return with code 188 is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Because selection is single, the first entry is the only one.
                    LocalMedia localMedia = selectList.get(0);
                    String path = localMedia.getPath();
                    // The cropped path is used first, then the compressed path, and otherwise the
                    // original path.
                    if (localMedia.isCut()) {
                        path = localMedia.getCutPath();
                    } else if (localMedia.isCompressed()) {
                        path = localMedia.getCompressPath();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("ImageUrl",path);
                    // The caller receives the chosen path under ImageUrl, and this screen finishes
                    // right away.
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
            }
        }
    }

}
