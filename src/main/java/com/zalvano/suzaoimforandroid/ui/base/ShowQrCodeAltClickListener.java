/*
 * On click, checks that files can be written, fetches a QR code from the server, shows it with its
 * expiry text and, after a delay, saves the on-screen QR layout through SaveQrCodeAltRunnable. On
 * Android 11 and later, missing all-files access opens the system settings page. Earlier versions
 * rely on the activity's SD card permission check. If access is missing, the click ends without a
 * request. The fetch runs on the io scheduler, and results are handled on the main thread.
 */
package com.zalvano.suzaoimforandroid.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @description: 展示二维码
 */
class ShowQrCodeAltClickListener extends OnSingleClickListener {

  /**
   * Package-private so SaveQrCodeAltRunnable and ShowQrCodeDoOnSubscribeAltConsumer can reach the
   * activity.
   */
  @NonNull final BaseActivity activity;
  @NonNull private final TextView tvExpire;
  @NonNull private final ImageView ivQrCode;
  @NonNull private final LinearLayout llQrCode;
  @Nullable private final CustomDialog dialog;

  ShowQrCodeAltClickListener(@NonNull BaseActivity activity, @NonNull TextView tvExpire, @NonNull ImageView ivQrCode, @NonNull LinearLayout llQrCode, @Nullable CustomDialog dialog) {
    this.activity = activity;
    this.tvExpire = tvExpire;
    this.ivQrCode = ivQrCode;
    this.llQrCode = llQrCode;
    this.dialog = dialog;
  }

  @SuppressLint("CheckResult")
  @Override
  protected void onSingleClick(View v) {

    // Build.VERSION_CODES.R is API level 30, where all-files access replaces the older storage
    // permission path.
    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
      //判断是否具有所有文件权限
      if(!Environment.isExternalStorageManager()){
        //打开系统设置页面
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        this.activity.startActivity(intent);
        return;
      }
    } else{
      // Nothing here retries once access is granted, so the user has to click again.
      if (!this.activity.checkSDCardPermission()) {
        return;
      }
    }

    // doOnSubscribe sits below subscribeOn, so its consumer runs on the clicking thread as soon as
    // subscribe is called, which is why it can show the loading dialog.
    ApiRetrofit.getInstance().getWXQRCodeUrl()
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(new ShowQrCodeDoOnSubscribeAltConsumer(this))
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {})
      .subscribe(resp -> {
      // Responses with any status other than 1 hide the loading dialog and show the failure toast.
      if (resp.getStatus() == 1) {
        // A null or empty image string counts as a failed download, even when the status is 1.
        if (resp.getData().getImg() == null || resp.getData().getImg().equals("")) {
          this.activity.hideLoadingDialog();
          this.activity.showToast("无法下载二维码");
        } else {
          this.tvExpire.setText("二维码有效期至:" + resp.getData().getExpire());

          try {
            // The image arrives as Base64 text. An invalid string makes Base64.decode throw, and
            // the catch below turns that into the same failure toast.
            byte[] decodedString = Base64.decode(
              resp.getData().getImg(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(
              decodedString, 0, decodedString.length);

            // The subscribe callback runs on the main thread, so the Handler created next posts to
            // the main looper, and the save runs there 800 ms later.
            Glide.with(this.activity.mContext).load(decodedByte)
              .into(this.ivQrCode);
            // 必须使用postDelayed才能截取llQrCode
            new Handler().postDelayed(new SaveQrCodeAltRunnable(this, this.llQrCode), 800);
          } catch (Exception e) {
            e.printStackTrace();
            this.activity.hideLoadingDialog();
            this.activity.showToast("无法下载二维码");
          }
        }
      } else {
        this.activity.hideLoadingDialog();
        this.activity.showToast("无法下载二维码");
      }
      }, e -> this.activity.onApiExceptionError(e));
    // This runs right after subscribing, not after the response, so the dialog closes while the
    // request is still in flight.
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
