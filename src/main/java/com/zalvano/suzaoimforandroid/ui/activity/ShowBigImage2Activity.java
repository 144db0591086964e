/*
 * Shows one image full-screen with zoom and lets the user pick a replacement from the camera or
 * gallery, returning its local path to the caller. The "ImagePath", "Title" and "PhotoType" extras
 * read in init choose how initData builds the image URL and placeholders, and whether the picker
 * adds a crop step. The upload button and the camera/album/cancel panel are shown one at a time:
 * tapping upload swaps them, and cancel, touching the photo, back, or opening a picker swaps them
 * back. On API 23 and above the camera and album buttons request permissions first, and the picker
 * result arrives in onActivityResult, which ends the activity with the chosen file path.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.PermissionUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ShowBigImage2Activity extends BaseActivity {
    /**
     * Values of the "PhotoType" extra; init and initData compare against them to pick the image
     * source and the crop setting.
     */
    public static final int PHOTOTYPE_LOGO=1;//Logo图片，可裁剪
    public static final int PHOTOTYPE_NORMAL=2;//接口返回图片
    public static final int PHOTOTYPE_URL=3;//网络地址


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.photoview)
    PhotoView photoView;
    @BindView(R.id.btn_upload)
    Button btnUpload;
    @BindView(R.id.btn_camera)
    TextView btnCamera;
    @BindView(R.id.btn_album)
    TextView btnAlbum;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.ll_upload_selector)
    LinearLayout llUploadSelector;
    private String imagePath;
    private String title;
    /**
     * Passed to enableCrop in both pickers, so only the logo type gets a square crop step before
     * returning.
     */
    private boolean isCup=false;
    private boolean isCompress=true;
    /**
     * Stays the normal type when the caller passes no "PhotoType" extra.
     */
    private int photoType=PHOTOTYPE_NORMAL;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_show_big_image2;
    }

    @Override
    protected BasePresenter createPresenter(){
        return null;
    }

    @Override
    public void init() {
        imagePath = getIntent().getStringExtra("ImagePath");
        title = getIntent().getStringExtra("Title");
        photoType= getIntent().getIntExtra("PhotoType",PHOTOTYPE_NORMAL);
        // The logo type turns cropping on; every other value, including ones outside the three
        // constants, leaves cropping off.
        if(photoType==PHOTOTYPE_LOGO){
            isCompress=false;
            isCup=true;
        }else{
            isCompress=true;
            isCup=false;
        }
    }

    @Override
    public void initView() {
        tvTitle.setText(title);
        // Starts with the single upload button visible and the selector panel hidden; the
        // listeners keep exactly one of the two visible.
        btnUpload.setVisibility(View.VISIBLE);
        llUploadSelector.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        String url="";
        // Each type sets its own placeholder and error image; the URL type sets none, so nothing
        // is shown while loading or on failure.
        if(photoType==PHOTOTYPE_LOGO) {
            options.placeholder(R.mipmap.face_none);
            options.error(R.mipmap.face_none);
            url= UIUtils.getLogoUrl(imagePath);
        }else  if(photoType==PHOTOTYPE_NORMAL) {
            options.placeholder(R.mipmap.icon_notimage);
            options.error(R.mipmap.icon_notimage);
            // The normal type treats imagePath as a file name and prefixes it with a fixed
            // attachment folder on the server.
            url= "https://www.app-host.example/attachments/normal/"+imagePath;
        }
        else  if(photoType==PHOTOTYPE_URL) {
            // The URL type passes imagePath to Glide unchanged.
            url= imagePath;
        }
        imageBind(url, options);
    }
    /**
     * Turns on the PhotoView's gesture handling, then lets Glide load the URL into it with
     * fitCenter and the chosen placeholder and error images.
     */
    public void imageBind(String imageUrl, RequestOptions logoOptions) {
        photoView.enable();
        Glide.with(this)
                .load(imageUrl)
                .apply(logoOptions)
                .into(photoView);
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(view -> finish());
        btnUpload.setOnClickListener(view -> {
            btnUpload.setVisibility(View.GONE);
            llUploadSelector.setVisibility(View.VISIBLE);
        });
        btnCancle.setOnClickListener(view -> {
            btnUpload.setVisibility(View.VISIBLE);
            llUploadSelector.setVisibility(View.GONE);
        });
        // Returns false so the event still reaches the PhotoView for zooming and dragging; the
        // listener only collapses an open selector panel.
        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (llUploadSelector.getVisibility()==View.VISIBLE){
                    btnUpload.setVisibility(View.VISIBLE);
                    llUploadSelector.setVisibility(View.GONE);
                }
                return false;
            }
        });

        btnCamera.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Runtime permission checks apply only from Android 6.0 (M); on older versions the
                // camera opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.checkCameraPermission(ShowBigImage2Activity.this)) {
                        openCamera();
                    } else {
                        String[] permission = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                        // The request code 11990 tells onRequestPermissionsResult to open the
                        // camera once the permissions are granted.
                        ActivityCompat.requestPermissions(ShowBigImage2Activity.this, permission, 11990);
                    }
                } else {
                    openCamera();
                }
            }
        });
        btnAlbum.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.checkCameraPermission(ShowBigImage2Activity.this)) {
                        openAlbum();
                    } else {
                        String[] permission = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                        // Requests the same three permissions as the camera button, but with code
                        // 11991 so the gallery opens after a grant.
                        ActivityCompat.requestPermissions(ShowBigImage2Activity.this, permission, 11991);
                    }
                } else {
                    openAlbum();
                }
            }
        });

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both buttons request camera, write storage and read storage in that order, so all three
        // results must be granted. For example, a grant under 11991 opens the album, and any
        // denial shows the dialog that leads to the app's settings page.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 11990) {
                openCamera();
            }
            if (requestCode == 11991) {
                openAlbum();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("需要开启相机、存储权限后才能正常使用此功能，请在权限设置里将物性表App所需要的权限都设为【允许】。");
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(PermissionUtils.getAppDetailSettingIntent(ShowBigImage2Activity.this));
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }
    /**
     * Hides the panel before launching, so a cancelled pick returns to the default screen. Opens a
     * single-choice gallery with a camera tile, 1:1 cropping only when isCup is set, and
     * compression on. The crop size is the screen width squared, for example 1080×1080 on a screen
     * 1080 pixels wide. The result comes back under request code 188.
     */
    private void openAlbum() {
        btnUpload.setVisibility(View.VISIBLE);
        llUploadSelector.setVisibility(View.GONE);
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE )// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片true or false
                .isCamera(true)// 是否显示拍照按钮true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .enableCrop(isCup)// 是否裁剪true or false
                .compress(true)// 是否压缩true or false
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .cropCompressQuality(100)// 裁剪压缩质量 int
                .minimumCompressSize(500)// 小于500kb的图片不压缩
                .synOrAsy(true)// 同步true或异步false 压缩
                .cropWH(ToolUtils.getScreenWidth(this), ToolUtils.getScreenWidth(this))// 裁剪宽高
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Uses the same picker settings as openAlbum but starts the camera directly; its result also
     * arrives under 188, so both paths share one handler.
     */
    private void openCamera() {
        btnUpload.setVisibility(View.VISIBLE);
        llUploadSelector.setVisibility(View.GONE);

        PictureSelector.create(this).openCamera(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE )// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片true or false
                .isCamera(true)// 是否显示拍照按钮true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .enableCrop(isCup)// 是否裁剪true or false
                .compress(true)// 是否压缩true or false
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .cropCompressQuality(100)// 裁剪压缩质量 int
                .minimumCompressSize(500)// 小于500kb的图片不压缩
                .synOrAsy(true)// 同步true或异步false 压缩
                .cropWH(ToolUtils.getScreenWidth(this), ToolUtils.getScreenWidth(this))// 裁剪宽高
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188: {
                // A cancelled or failed pick leaves this activity open on the current image.
                if (resultCode == Activity.RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Single selection mode means the first entry is the picked image.
                    LocalMedia localMedia=selectList.get(0);
                    Intent intent=new Intent();
                    // Prefers the cropped file, then the compressed one, then the original path,
                    // so the caller gets the most processed version under "ImagePath".
                    if(localMedia.isCut()){
                        intent.putExtra("ImagePath",localMedia.getCutPath());
                    }else  if(localMedia.isCompressed()){
                        intent.putExtra("ImagePath",localMedia.getCompressPath());
                    }else{
                        intent.putExtra("ImagePath",localMedia.getPath());
                    }
                    setResult(Activity.RESULT_OK,intent );
                    finish();
                }
            }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open selector panel; only a back press with the panel
        // closed leaves the activity.
        if(llUploadSelector.getVisibility()==View.VISIBLE){
            btnUpload.setVisibility(View.VISIBLE);
            llUploadSelector.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }
}
